/*
 * Handles the dialog's positive button: it runs the config's onOk hook first and then dismisses
 * the dialog held by the AlertDialogHelper.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final AlertDialogHelper dlg;
	final DialogConfig dialogConfig;

	OkClickListener(AlertDialogHelper helper, DialogConfig dialogConfig) {
		this.dlg = helper;
		this.dialogConfig = dialogConfig;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		dialogConfig.onOk();
		dlg.dialog.dismiss();
	}
};
