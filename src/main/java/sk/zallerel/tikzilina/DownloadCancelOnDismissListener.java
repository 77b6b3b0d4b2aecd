/*
 * Cancels the data download when its spinner is dismissed; cancelUpdate cancels the tracked
 * request and then clears the reference to it.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class DownloadCancelOnDismissListener implements DialogInterface.OnDismissListener {

    final UpdateManager manager;
    DownloadCancelOnDismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        manager.cancelUpdate();
    }
}
