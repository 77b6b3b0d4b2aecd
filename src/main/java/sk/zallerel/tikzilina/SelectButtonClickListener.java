/*
 * Opens a dialog titled with a SelectButton's hint when the button is clicked; the button receives
 * item clicks and cancels, and OK cancels the dialog.
 */
package sk.zallerel.tikzilina;

import android.app.AlertDialog;
import android.view.View;

class SelectButtonClickListener implements View.OnClickListener {

    final SelectButton button;

    SelectButtonClickListener(SelectButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(button.getContext());
        builder.setTitle(button.hint);
        builder.setPositiveButton(android.R.string.ok, new DialogCancelListener(this));
        builder.setOnCancelListener(button);

        // A null selected array means single choice with selectedIndex preselected; otherwise
        // checkboxes are backed by that array.
        if (button.selected == null) {
            builder.setSingleChoiceItems(button.items, button.selectedIndex, button);
        }
        else {
            builder.setMultiChoiceItems(button.items, button.selected, button);
        }
        builder.show();
    }

}
