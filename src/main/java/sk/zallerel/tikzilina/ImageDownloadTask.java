/*
 * Background worker that downloads each named image and writes it to its local path, reporting
 * progress to a shared ProgressDialog through the activity's UI thread. A name whose path resolves
 * outside the image directory, or whose download fails, is logged and skipped. A write failure
 * stops the whole run. Dismissing the dialog interrupts the thread, and the loop checks for that
 * after each saved file. On every exit path the finally block posts DismissProgressRunnable, so
 * the dialog always closes.
 */
package sk.zallerel.tikzilina;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageDownloadTask implements Runnable {

    final UpdateManager manager;
    final String[] imageNames;
    final LocalizedActivity activity;
    final ProgressDialog progressDialog;
    ImageDownloadTask(UpdateManager manager, String[] imageNames, LocalizedActivity activity, ProgressDialog progressDialog) {
        this.manager = manager;
        this.imageNames = imageNames;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < imageNames.length; ++i) {
                final String path = ImageUrls.imagePath(imageNames[i]);
                try {
                    // A name that escapes App.imgDirPath after canonical resolution is logged with
                    // its path and skipped, so nothing is written outside the image directory.
                    if (!isInsideImageDir(new File(path))) {
                        App.log("imgPath", path);
                        continue;
                    }
                } catch (IOException ex) {
                    App.log(ex);
                    continue;
                }
                byte[] data;
                try {
                    data = WebDownloader.download(ImageUrls.photoUrl(imageNames[i]));
                } catch (IOException ex) {
                    App.log(ex);

                    // A failed download skips only this image, and the progress bar is not
                    // advanced for it.
                    if (i + 1 != imageNames.length)
                        continue;
                    else
                        break;
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(path));
                    fos.write(data, 0, data.length);
                    App.log("imgOk", path);
                } catch (IOException ex) {
                    App.log(ex);
                    // pri chybe zapisu sa stahovanie ukonci
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException fex) {
                            App.log(fex);
                        }
                    }
                }

                // Thread.interrupted clears the flag as it reads it. The value passed is the list
                // position, not a count of successes: after index 2 the bar shows 3, even if an
                // earlier name was skipped.
                if (!Thread.interrupted()) {
                    // ak vlakno nebolo prerusene, aktualizuje sa priebeh
                    activity.runOnUiThread(new ProgressUpdateRunnable(this, i + 1));
                } else {
                    break;
                }
            }
        } finally {
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }

    /**
     * The trailing separator stops a sibling directory from matching. With base dir/, the path
     * dir2/a.jpg fails the startsWith test.
     */
    private static boolean isInsideImageDir(File file) throws IOException {
        String base = new File(App.imgDirPath).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
