/*
 * Result callbacks for WebDownloader. DownloadTask invokes at most one of them per request, on the
 * activity's UI thread.
 */
package sk.zallerel.tikzilina;

import org.json.JSONObject;

public interface DownloadListener {

	void onError(WebDownloader downloader, Exception e);

	void onSuccess(WebDownloader downloader, String responseText, JSONObject json);

}
