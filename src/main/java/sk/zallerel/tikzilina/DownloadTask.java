/*
 * Runs one WebDownloader request on its worker thread: it posts the form, parses the reply as JSON
 * and routes the outcome to the listener on the UI thread. The callback is read under the
 * downloader's lock, so a cancel that clears it stops delivery. An interrupt ends the task without
 * any callback.
 */
package sk.zallerel.tikzilina;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadTask implements Runnable {

	final WebDownloader request;

	DownloadTask(WebDownloader request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			String responseText = request.postForm(request.url, request.activity.getLocalizedString(R.string.lang), request.params);
			request.checkInterrupted();
			JSONObject json = new JSONObject(responseText);
			Object error = json.get("error");
			// Success only when "error" is the boolean false. Any other value becomes the
			// exception message, and a missing key makes json.get throw.
			if (error instanceof Boolean && !(Boolean) error) {
				DownloadListener callback;
				synchronized (request) {
					callback = request.callback;
				}
				if (callback != null) {
					request.activity.runOnUiThread(new SuccessRunnable(this, callback, responseText, json));
				}
			} else {
				throw new JSONException(error.toString());
			}
		} catch (InterruptedException ie) {
			App.log(ie);
		} catch (final Exception e) {
			DownloadListener callback;
			synchronized (request) {
				callback = request.callback;
			}
			if (callback != null) {
				request.activity.runOnUiThread(new ErrorRunnable(this, callback, e));
			}
		}

	}

}
