/*
 * Shows search results. On first view it sends the search criteria from its arguments as a
 * download request, and EventListCallback fills the list. The raw response text is kept in json
 * and written to the saved state, so a recreated view replays it instead of downloading again.
 * items holds the parsed rows and is shared with EventListItemClickListener, which maps a clicked
 * position back to its row.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Hashtable;

import org.json.JSONObject;

public class EventListFragment extends BaseFragment {
	String json;
	private WebDownloader request = null;
	ProgressBar progressBar;
	ListView listView;
	ListItem[] items;

	private void loadEvents() {
		DownloadListener callback = new EventListCallback(this);
		if (null == json) {
			Bundle args = getArguments();
			Hashtable<String,Object> options = new Hashtable<String,Object>();
			options.put("podujatie", args.getString("text"));
			options.put("typ", args.getInt("typ"));
			options.put("den", args.getInt("den"));
			// c0 and c1 are stored in milliseconds and sent in seconds, so 1500000 becomes 1500.
			options.put("c0", args.getLong("c0") / 1000);
			options.put("c1", args.getLong("c1") / 1000);
			request = WebDownloader.create(activity, "http://events.example/android/kam.php", options, callback);
		} else {
			try {
				JSONObject object = new JSONObject(json);
				// Cached text goes through the callback with a null downloader. If the text cannot
				// be parsed, json is cleared so the next view creation downloads fresh data.
				callback.onSuccess(null, json, object);
			} catch (Exception e) {
				json = null;
				showError(e);
			}
		}
	}
	
	/**
	 * typ is the event-type bit mask and den the term position, as built by
	 * KamSearchFragment.search.
	 */
	public static EventListFragment newInstance(String text, int typ, int den, long c0, long c1) {
		Bundle args = new Bundle();
		args.putString("text", text);
		args.putInt("typ", typ);
		args.putInt("den", den);
		args.putLong("c0", c0);
		args.putLong("c1", c1);
		EventListFragment fragment = new EventListFragment();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	setTitleRes(R.string.vyhladavanie);
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress);
        listView = (ListView)rootView.findViewById(R.id.list);
        listView.setDivider(null);
        listView.setOnItemClickListener(new EventListItemClickListener(this));
        // The list stays invisible behind the progress bar until the callback has an adapter to
        // set.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        loadEvents();
        return rootView;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null == json && null != savedInstanceState)
			json = savedInstanceState.getString("json");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != json)
			outState.putString("json", json);
	}

	@Override
	public void onDestroyView() {
		if (null != request) {
			request.cancel();
			request = null;
		}
		super.onDestroyView();
	}
}
