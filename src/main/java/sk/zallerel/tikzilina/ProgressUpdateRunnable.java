/*
 * Sets the task's horizontal progress dialog to a fixed value. ImageDownloadTask runs it on the UI
 * thread.
 */
package sk.zallerel.tikzilina;

class ProgressUpdateRunnable implements Runnable {

    final ImageDownloadTask task;
    final int progress;
    ProgressUpdateRunnable(ImageDownloadTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.progressDialog.setProgress(progress);
    }
}
