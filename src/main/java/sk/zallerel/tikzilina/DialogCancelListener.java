/*
 * Closes a selection dialog from its OK button by cancelling it, which also runs the cancel
 * listener set on the dialog.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final SelectButtonClickListener owner;

    DialogCancelListener(SelectButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
