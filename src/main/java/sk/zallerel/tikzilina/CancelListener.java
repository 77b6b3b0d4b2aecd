/*
 * Forwards a dialog cancel event to the DialogConfig's onCancel hook, so each dialog's reaction to
 * cancelling lives in its config rather than in this listener.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final AlertDialogHelper dlg;
	final DialogConfig dialogConfig;

	CancelListener(AlertDialogHelper helper, DialogConfig dialogConfig) {
		this.dlg = helper;
		this.dialogConfig = dialogConfig;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialogConfig.onCancel();
	}
}
