/*
 * Handles the response to the full data download. On success the JSON is written to the database,
 * unused image files are removed, and any missing images are downloaded; an exception at any of
 * these steps shows an error dialog. Both paths close the spinner and show their results on the
 * activity passed in.
 */
package sk.zallerel.tikzilina;

import android.app.ProgressDialog;

import org.json.JSONObject;

class UpdateDownloadCallback implements DownloadListener {

    final UpdateManager manager;
    final ProgressDialog progressDialog;
    final LocalizedActivity activity;
    UpdateDownloadCallback(UpdateManager manager, ProgressDialog progressDialog, LocalizedActivity activity) {
        this.manager = manager;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onError(WebDownloader webDownloader, Exception e) {
        // The reference is cleared before dismiss because dismissing fires
        // DownloadCancelOnDismissListener, and its cancelUpdate would otherwise cancel this
        // finished request.
        manager.downloadRequest = null;
        progressDialog.dismiss();

        // nastala chyba
        AlertDialogHelper.showError(activity, e);
    }
    @Override
    public void onSuccess(WebDownloader webDownloader, String responseText, JSONObject json) {
        try {
            // Same ordering as onError: the reference is cleared first, so the dismiss listener
            // finds no request to cancel.
            manager.downloadRequest = null;
            progressDialog.dismiss();

            // ulozia sa stiahnute data
            manager.applyUpdate(activity, json);

            // stiahnu sa obrazky, ktore este chybaju
            String[] missingList = manager.findMissingImages(activity);
            if (missingList.length > 0) {
                manager.downloadImages(activity, missingList);
            }

        } catch (Exception ex) {
            // nastala chyba
            AlertDialogHelper.showError(activity, ex);
        }
    }
}
