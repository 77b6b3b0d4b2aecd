/*
 * Posted to the UI thread when an ImageDownloadTask ends, to close that task's progress dialog.
 */
package sk.zallerel.tikzilina;

class DismissProgressRunnable implements Runnable {

    final ImageDownloadTask task;
    DismissProgressRunnable(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
    }
}
