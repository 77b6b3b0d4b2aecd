package sk.zallerel.tikzilina;

import org.json.JSONObject;

/**
 * Delivers a successful response to the listener on the UI thread.
 */
class SuccessRunnable implements Runnable {

	final DownloadTask parent;
	final DownloadListener callback;
	final String s;
	final JSONObject json;

	SuccessRunnable(DownloadTask parent, DownloadListener c, String s, JSONObject json) {
		this.parent = parent;
		this.callback = c;
		this.s = s;
		this.json = json;
	}

	@Override
	public void run() {
		// Runs through runOnUiThread, after the listener has already been read.
		callback.onSuccess(parent.request, s, json);
	}

}
