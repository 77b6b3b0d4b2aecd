/*
 * Download listener for the event list. On success it caches the raw text on the fragment, turns
 * the data array into header and event items, and swaps the progress bar for a list backed by an
 * ItemAdapter.
 */
package sk.zallerel.tikzilina;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback implements DownloadListener {
	final EventListFragment fragment;

	EventListCallback(EventListFragment fragment) {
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
			// json is set before this check, so an empty result is still cached and replays to the
			// same error. The JSONException carries a localized message and reaches showError like
			// any other failure.
			if (data.length() == 0)
				throw new JSONException(fragment.activity.getLocalizedString(R.string.ziadne_podujatie));
			fragment.items = ListItem.parseItems(fragment.activity, data);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.listView.setAdapter(
				new ItemAdapter(fragment.items, fragment.getLayoutInflater(fragment.getArguments()))
			);
		} catch (Exception e) {
			fragment.showError(e);
		}
	}
}
