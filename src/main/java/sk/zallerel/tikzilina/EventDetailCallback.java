/*
 * Download listener for an event's detail. On success it stores the raw response text on the
 * fragment, so it can be saved and replayed, and hands the data array to showDetails. Any failure,
 * including a missing data key, goes to showError.
 */
package sk.zallerel.tikzilina;

import org.json.JSONArray;
import org.json.JSONObject;

class EventDetailCallback implements DownloadListener {
	final EventDetailFragment fragment;

	EventDetailCallback(EventDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(WebDownloader d, Exception e) {
		fragment.showError(e);
	}

	@Override
	public void onSuccess(WebDownloader d, String txt, JSONObject json) {
		try {
			fragment.json = txt;
			JSONArray data = json.getJSONArray("data");
			fragment.showDetails(data);
		} catch (Exception e) {
			fragment.showError(e);
		}
	}
}
