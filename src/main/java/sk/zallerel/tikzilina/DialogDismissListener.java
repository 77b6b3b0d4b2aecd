package sk.zallerel.tikzilina;

import android.content.DialogInterface;

/**
 * Neutral-button handler: runs the configured action first, then closes the helper's dialog.
 */
class DialogDismissListener implements DialogInterface.OnClickListener{
	
	final DialogConfig s;
	final AlertDialogHelper h;
	
	DialogDismissListener (AlertDialogHelper helper, DialogConfig serializableNeutralConfig)
	{
		this.h = helper;
		this.s = serializableNeutralConfig;	
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		this.s.performAction();
		this.h.dialog.dismiss();
	}
	
}
