/*
 * Click handler for a dialog button that first runs the DialogConfig's action and then dismisses
 * the dialog held by the AlertDialogHelper.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	
	final DialogConfig config;
	final AlertDialogHelper helper;
	
	DialogDismissListener (AlertDialogHelper helper, DialogConfig config)
	{
		this.helper = helper;
		this.config = config;	
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		// The action runs while the dialog is still showing; if it throws, dismiss is not reached.
		this.config.performAction();
		this.helper.dialog.dismiss();
	}
	
}
