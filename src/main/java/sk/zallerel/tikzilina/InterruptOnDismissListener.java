/*
 * Interrupts the image download thread when its progress dialog is dismissed; ImageDownloadTask
 * stops after the file it is currently saving.
 */
package sk.zallerel.tikzilina;

import android.content.DialogInterface;

class InterruptOnDismissListener implements DialogInterface.OnDismissListener {

    final UpdateManager manager;
    final Thread thread;
    InterruptOnDismissListener(UpdateManager manager, Thread thread) {
        this.manager = manager;
        this.thread = thread;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        thread.interrupt();
    }
}
