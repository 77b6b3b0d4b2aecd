/*
 * Cancels the pending update check when the user dismisses its spinner, by calling
 * UpdateManager.cancelUpdate.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class CheckCancelOnDismissListener implements DialogInterface.OnDismissListener {

    final UpdateManager manager;
    CheckCancelOnDismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.cancelUpdate();
    }
}
