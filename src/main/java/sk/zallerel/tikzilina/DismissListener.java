/*
 * Forwards a dialog dismiss event to the DialogConfig's onDismiss hook, so each dialog's reaction
 * to closing lives in its config rather than in this listener.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final AlertDialogHelper dlg;
	final DialogConfig dialogConfig;

	DismissListener(AlertDialogHelper helper, DialogConfig dialogConfig) {
		this.dlg = helper;
		this.dialogConfig = dialogConfig;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dialogConfig.onDismiss();
	}
}
