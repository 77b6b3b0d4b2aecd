/*
 * Downloads the photo list for one landmark, then fills a pager with one PhotoFragment per photo.
 * onCreateView starts the cached download, or reuses the list it already holds. onSuccess stores
 * the list and builds the adapter. onDestroyView cancels a request that has not answered yet. The
 * `request` field is null whenever no download is pending.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo gallery of one landmark: the photo list comes from the city server, then one page per
 * photo; the page shown loads its full image.
 */
public class AlbumFragment extends BaseFragment implements DownloadListener {

	/**
	 * Stays set after the view is destroyed, so a recreated view builds its pages from it without
	 * downloading again. Each entry is a JSON array whose values are read by position.
	 */
	private JSONArray photos;
	/**
	 * The pending download. It is set to null once it answers or is cancelled, so onDestroyView
	 * cancels only a live request.
	 */
	private WebDownloader request;
	private ViewPager pager;

	public static AlbumFragment newInstance(long landmarkId, String title) {
		Bundle args = new Bundle();
		args.putLong("id", landmarkId);
		args.putString("nazov", title);
		AlbumFragment f = new AlbumFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setTitle(getArguments().getString("nazov"));
		View root = inflater.inflate(R.layout.fragment_album, container, false);
		pager = (ViewPager) root.findViewById(R.id.pager);
		if (photos == null) {
			Hashtable<String, Object> params = new Hashtable<>();
			params.put("id", getArguments().getLong("id"));
			// The answer comes back through onSuccess or onError, with this fragment as the
			// listener.
			request = WebDownloader.createCached(activity, "http://2015.cityinfo.example/android/fotogaleria.php", true, params, this);
		} else {
			showPhotos();
		}
		return root;
	}

	private void showPhotos() {
		pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The screen size in pixels is passed on so each page can size its image.
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				try {
					JSONArray photo = photos.getJSONArray(position);
					return PhotoFragment.newInstance(photo.getString(1), photo.getString(0), position,
							metrics.widthPixels, metrics.heightPixels);
				} catch (JSONException e) {
					// getItem cannot throw a checked exception, so a malformed entry is rethrown
					// as an unchecked one.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public int getCount() {
				return photos.length();
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				// The pager calls this with the fragment of the page it shows, so only that page
				// is asked for its full image. The cast relies on getItem making every page a
				// PhotoFragment.
				super.setPrimaryItem(container, position, object);
				((PhotoFragment) object).showFullImage();
			}
		});
	}

	@Override
	public void onSuccess(WebDownloader downloader, String responseText, JSONObject json) {
		request = null;
		try {
			photos = json.getJSONArray("data");
			showPhotos();
		} catch (JSONException e) {
			showError(e);
		}
	}

	@Override
	public void onError(WebDownloader downloader, Exception e) {
		request = null;
		showError(e);
	}

	@Override
	public void onDestroyView() {
		if (request != null) {
			// Cancelling keeps a late answer from calling showPhotos with the pager of a destroyed
			// view.
			request.cancel();
			request = null;
		}
		super.onDestroyView();
	}
}
