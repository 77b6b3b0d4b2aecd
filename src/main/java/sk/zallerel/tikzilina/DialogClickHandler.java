/*
 * Negative-button listener for an AlertDialogHelper dialog: it runs the step's onNegative hook
 * first, then dismisses the helper's dialog.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class DialogClickHandler implements DialogInterface.OnClickListener {

    final AlertDialogHelper dialogBuilder;
    final DialogConfig step;
    DialogClickHandler(AlertDialogHelper dialogBuilder, DialogConfig step) {
        this.dialogBuilder = dialogBuilder;
        this.step = step;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        step.onNegative();
        dialogBuilder.dialog.dismiss();
    }
}
