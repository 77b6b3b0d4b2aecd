package sk.zallerel.tikzilina;

import org.json.JSONObject;

/**
 * Both methods are called on the UI thread by DownloadTask.
 */
public interface DownloadListener {

	void onError(WebDownloader h, Exception e);

	void onSuccess(WebDownloader h, String s, JSONObject json);

}
