package sk.zallerel.tikzilina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background body of WebDownloader: posts, demands "error": false in the JSON, then hands off to
 * the UI thread.
 */
class DownloadTask implements Runnable {

	final WebDownloader request;

	DownloadTask(WebDownloader aThis) {
		request = aThis;
	}

	@Override
	public void run() {
		try {
			String s = request.postForm(request.url, request.activity.getLocalizedString(R.string.lang), request.params);
			request.checkInterrupted();
			JSONObject json = new JSONObject(s);
			Object b = json.get("error");
			// Any other "error" value, including true or a string, becomes a JSONException that
			// goes to onError; a missing key throws from get.
			if (b instanceof Boolean && !(Boolean) b) {
				DownloadListener c;
				synchronized (request) {
					c = request.callback;
				}
				if (c != null) {
					request.activity.runOnUiThread(new SuccessRunnable(this, c, s, json));
				}
			} else {
				throw new JSONException(b.toString());
			}
		} catch (InterruptedException ie) {
			App.log(ie);
		} catch (final Exception e) {
			DownloadListener c;
			synchronized (request) {
				c = request.callback;
			}
			if (c != null) {
				request.activity.runOnUiThread(new ErrorRunnable(this, c, e));
			}
		}

	}

}
