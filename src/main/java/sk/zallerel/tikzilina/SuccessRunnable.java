/*
 * Carries a parsed server reply to the UI thread, where DownloadTask posts it. There it passes the
 * originating WebDownloader, the raw text and the JSON to onSuccess.
 */
package sk.zallerel.tikzilina;

import org.json.JSONObject;

class SuccessRunnable implements Runnable {

	final DownloadTask parent;
	final DownloadListener callback;
	final String responseText;
	final JSONObject json;

	SuccessRunnable(DownloadTask parent, DownloadListener callback, String responseText, JSONObject json) {
		this.parent = parent;
		this.callback = callback;
		this.responseText = responseText;
		this.json = json;
	}

	@Override
	public void run() {
		callback.onSuccess(parent.request, responseText, json);
	}

}
