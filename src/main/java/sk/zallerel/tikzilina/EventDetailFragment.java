/*
 * Shows one event's details. Title, place, date and time come from the fragment arguments, while
 * the remaining detail fields come from a download keyed by the event id. The raw response is kept
 * in json and saved with the instance state, so a recreated view is rebuilt from it without a new
 * request. Contact fields become clickable and open an email, browser or dialer intent. A pending
 * request is cancelled when the view is destroyed.
 */
package sk.zallerel.tikzilina;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Raw response text. It stays null until a download succeeds or saved state restores it, and
	 * it is reset to null when it fails to parse, so the next view creation downloads again.
	 */
	String json;
	private long eventId;
	private String title, time, date, place;
	private View rootView;
	private WebDownloader request = null;
	/**
	 * Order matters: view i shows element i of the downloaded data array, and indexes 2 to 4 are
	 * the contact fields.
	 */
	private static final int[] detailIds = {
		R.id.popis,
		R.id.organizator,
		R.id.telefon,
		R.id.email,
		R.id.web,
		R.id.poznamka
	};

	private void loadEvent() {
		DownloadListener callback = new EventDetailCallback(this);
		Bundle args = getArguments();
		eventId = args.getLong("id");
		title   = args.getString("nazov");
		time    = args.getString("cas");
		date    = args.getString("datum");
		place   = args.getString("miesto");
		if (null == json) {
			Hashtable<String,Object> options = new Hashtable<String,Object>();
			options.put("podujatieId", eventId);
			request = WebDownloader.create(activity, "http://events.example/android/kam.php", options, callback);
		} else {
			try {
				JSONObject object = new JSONObject(json);
				// Replays the cached text through the same callback with a null downloader, so
				// cached and fresh data share one display path.
				callback.onSuccess(null, json, object);
			} catch (Exception e) {
				json = null;
				showError(e);
			}
		}
		setTitle(title);
	}

	public static EventDetailFragment newInstance(String title, String time, String date, String place, long eventId) {
		Bundle args = new Bundle();
		args.putString("nazov", title);
		args.putString("datum", date);
		args.putString("cas", time);
		args.putString("miesto", place);
		args.putLong("id", eventId);
		EventDetailFragment fragment = new EventDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	void showDetails(JSONArray data) {
		rootView.findViewById(R.id.progress).setVisibility(View.GONE);
		rootView.findViewById(R.id.scroll).setVisibility(View.VISIBLE);
		boolean contacts = false;
		// Each view is hidden first and shown only for a non-empty string. A JSONException on one
		// index, such as a short array, is logged and the loop moves on to the next field.
		for (int i = 0; i < detailIds.length; i++)
			try {
				TextView textView = (TextView)rootView.findViewById(detailIds[i]);
				textView.setVisibility(View.GONE);
				String txt = data.getString(i);
				if (txt.length() > 0) {
					textView.setText(txt);
					textView.setVisibility(View.VISIBLE);
					// Indexes 2, 3 and 4 (telefon, email, web) get this fragment as click
					// listener. If none of them has text, the kontakt heading is hidden below.
					if (i >= 2 && i <= 4) {
						contacts = true;
						textView.setOnClickListener(this);
					}
				}
			} catch (JSONException e) {
				App.log(e);
			}
		if (!contacts) rootView.findViewById(R.id.kontakt).setVisibility(View.GONE);
		if (place.length() > 0) {
			TextView textView = (TextView)rootView.findViewById(R.id.miesto);
			textView.setText(place);
			textView.setVisibility(View.VISIBLE);
		}
		// With date D and time T the label is "D (T)". With only a date it is "D", and with only a
		// time it is "T".
		if (date.length() > 0 || time.length() > 0) {
			String sep = "";
			if (date.length() > 0) {
				if (time.length() > 0)
					sep = " (" + time + ")";
			} else
				sep = time;
			TextView textView = (TextView)rootView.findViewById(R.id.cas);
			textView.setText(date + sep);
			textView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_kam_detail, container, false);
		loadEvent();
        return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores only while json is still null, so an instance that already holds text keeps it.
		if (null == json && null != savedInstanceState) json = savedInstanceState.getString("json");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != json) outState.putString("json", json);
	}

	@Override
	public void onDestroyView() {
		// Cancels an unfinished download when the view goes away and drops the reference.
		if (null != request) {
			request.cancel();
			request = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		try {
			String txt = ((TextView)v).getText().toString();
			Intent intent = null;
			switch (v.getId()) {
			case R.id.email:
				intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:" + txt));
				break;

			case R.id.web:
				if (txt.indexOf("http://") < 0 && txt.indexOf("https://") < 0) txt = "http://" + txt;
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(txt));
				break;

			case R.id.telefon:
				// Removes every "(0)" and every space, so "+1 (0)23 45" becomes "+12345".
				txt = txt.replace("(0)", "").replace(" ", "").trim();
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + txt));
				break;
			}
			// A view with any other id builds no intent, so nothing happens. A failure such as no
			// app handling the intent is logged and shown in an error dialog.
			if (null != intent) startActivity(intent);
		} catch (Exception e) {
			App.log(e);
			AlertDialogHelper.showError(activity, e);
		}
	}
}
