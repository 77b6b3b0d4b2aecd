/*
 * Adapts the WebDownloader response of the update-count request to UpdateCallback. It passes the
 * stored last-update time together with the pocet field of the JSON. Errors go to onUpdateError: a
 * missing or non-integer field, or any exception thrown inside onUpdateResult itself.
 */
package sk.zallerel.tikzilina;

import org.json.JSONObject;

class UpdateCountCallback implements DownloadListener {

    final UpdateManager manager;
    final UpdateCallback callback;
    final long lastUpdate;
    UpdateCountCallback(UpdateManager manager, UpdateCallback callback, long lastUpdate) {
        this.manager = manager;
        this.callback = callback;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void onError(WebDownloader webDownloader, Exception e) {
        callback.onUpdateError(e);
    }
    @Override
    public void onSuccess(WebDownloader webDownloader, String responseText, JSONObject json) {
        try {
            callback.onUpdateResult(lastUpdate, json.getInt("pocet"));
        } catch (Exception ex) {
            callback.onUpdateError(ex);
        }
    }
}
