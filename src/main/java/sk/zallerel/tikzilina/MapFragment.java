/*
 * Shows database places as markers on a Google map, optionally centred on one selected place with
 * its info window open. onCreateView checks Play services; on failure it shows an error and pops
 * itself, otherwise it creates the MapView and requests the map asynchronously. Once
 * MapReadyCallback supplies the map, addMarkers loads the places once, replaces all markers and
 * maps each marker id to its place. Marker and info-window clicks resolve places through that map
 * and load descriptions on demand. The tracker and MapView follow the fragment's pause, resume and
 * view teardown.
 */
package sk.zallerel.tikzilina;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Hashtable;

public class MapFragment extends BaseFragment implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    /**
     * Indexed by top-level category id minus 24, so category 24 uses the first icon.
     */
    private static final int[] MAP_ICONS = new int[] {
            R.drawable.mapa0, R.drawable.mapa1, R.drawable.mapa2,
            R.drawable.mapa3, R.drawable.mapa4, R.drawable.mapa5,
    };

    private MapView mapView;
    /**
     * Map marker id string to its marker and place id; rebuilt on each addMarkers call.
     */
    private Hashtable<String, MarkerHolder> markers = new Hashtable<>();
    /**
     * Places keyed by id; null until loadPlaces first runs, then reused.
     */
    Hashtable<Long, Place> places;
    /**
     * Ensures the arguments are read into selectedId only once per instance.
     */
    private boolean argsRead;
    /**
     * Id of the place to focus and highlight; -1 means none.
     */
    long selectedId;
    com.google.android.gms.maps.GoogleMap map;
    LocationTracker tracker;

    public MapFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = null;
        // Zero is the Play services success status; any other value is an error code.
        int status = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity);
        if(status != 0) {
            this.setTitle(null);
            if(com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(status)) {
                // Recoverable errors get the Play services dialog; 9000 is the request code passed
                // with it.
                com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(status, this.activity, 9000).show();
            } else {
                String error = this.activity.getLocalizedString(R.string.commono_google_play_services_api_unavailable_text);
                AlertDialogHelper.showError(this.activity, new Exception(error));
            }
            // On failure no view is returned and the fragment removes itself from the back stack.
            this.popFromBackStack();
        } else {
            this.activity.hideMenuTitle();
            rootView = inflater.inflate(R.layout.fragment_mapa, parent, false);
            mapView = (MapView) rootView.findViewById(R.id.mapa);
            // MapView needs its lifecycle forwarded, starting with onCreate before the map is
            // requested.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new MapReadyCallback(this));
        }
        return rootView;
    }

    /**
     * The selected place id travels as the "id" argument and is read back in onCreate.
     */
    public static MapFragment newInstance(long id) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires map to be set. Old markers are removed before new ones are added, so a second call
     * leaves no duplicates.
     */
    final void addMarkers() {
        this.loadPlaces();
        for (MarkerHolder oldMarker : this.markers.values()) {
            oldMarker.marker.remove();
        }
        this.markers.clear();
        for(Place place: this.places.values()) {
            MarkerOptions opt = new MarkerOptions();
            opt.title(place.name);
            opt.position(new LatLng(place.latitude, place.longitude));

            // Only the selected place loads its description up front, so its info window can open
            // with text straight away.
            if (place.id == selectedId) {
                place.description = loadDescription(place.id);
                opt.snippet(place.description);
            }

            // Marker icon is chosen by the top-level category, whose ids start at 24
            try {
                // E.g. parentId 26 gives index 2. An index at or past the array length keeps the
                // default icon; a negative index throws, is logged and also keeps the default.
                int index = (int) place.parentId - 24;
                if (MAP_ICONS.length > index)
                    opt.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(MAP_ICONS[index]));
            } catch (final Exception e) {
                App.log(e);
            }

            com.google.android.gms.maps.model.Marker marker = this.map.addMarker(opt);
            MarkerHolder markerHolder = new MarkerHolder(marker, place.id);
            // Keyed by the marker's own id so click callbacks can find the place.
            this.markers.put(marker.getId(), markerHolder);
            // Opened after the marker is added, so the selected place's snippet shows at once.
            if (place.id == selectedId)
                marker.showInfoWindow();
        }
    }

    private void loadPlaces() {
        // Database work runs only on the first call; later calls reuse the cached places.
        if (this.places == null) {
            this.places = new Hashtable<>();
            LanguageFilter languageFilter = DatabaseHelper.getLanguageFilter();
            // The shared database lock is held for the whole load, including the parent walk.
            synchronized (DatabaseHelper.LOCK) {
                Cursor cursor = null;
                SQLiteDatabase db = null;
                DatabaseHelper dbHelper = null;
                try {
                    dbHelper = new DatabaseHelper(this.activity);
                    db = dbHelper.getReadableDatabase();
                    // The name column follows the language prefix; "lat AND lng" keeps only rows
                    // where both coordinates are non-null and non-zero.
                    cursor = db.query("static", new String[]{languageFilter.columnPrefix + "nazov", "lat", "lng", "id", "pid"},
                            "lat AND lng", null, null, null, null);
                    if (cursor.moveToFirst()) {
                        do {
                            Place place = new Place();
                            place.name = cursor.getString(0);
                            place.latitude = cursor.getDouble(1);
                            place.longitude = cursor.getDouble(2);
                            place.id = cursor.getLong(3);
                            place.parentId = cursor.getLong(4);
                            this.places.put(place.id, place);
                        } while (cursor.moveToNext());
                    }

                    // Walk up the parent chain until the parent is the root entry 23
                    Place[] placeValues = new Place[this.places.size()];
                    placeValues = this.places.values().toArray(placeValues);
                    for (int i = 0; i < placeValues.length; i++) {
                        // Closes the cursor left by the first query or by the previous place's
                        // walk before the variable is reused.
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        do {
                            // Each step reads the pid of the current parent and moves parentId up
                            // to it while that pid is not 23; e.g. 31 → 26 → 23 stops with
                            // parentId 26.
                            cursor = db.query("static", new String[]{"pid"}, "id = " + placeValues[i].parentId, null, null,
                                    null, null);
                            if (cursor.moveToFirst()) {
                                long parentId = cursor.getLong(0);
                                if (parentId != 23) {
                                    placeValues[i].parentId = parentId;
                                    // Closed here because the next pass assigns a new cursor; the
                                    // last one is closed by the next place or in finally.
                                    cursor.close();
                                    continue;
                                }
                            }
                            // Stops when the parent row is missing or its pid is 23.
                            break;
                        } while (true);
                    }
                } finally {
                    // Cursor, database and helper are closed on every path, including exceptions.
                    if (cursor != null)
                        cursor.close();
                    if (db != null)
                        db.close();
                    if (dbHelper != null)
                        dbHelper.close();
                }
            }
        }
    }

    /**
     * Reads the language-specific short text for one place and converts the HTML to plain text; a
     * missing row yields an empty string.
     */
    private String loadDescription(long placeId) {
        LanguageFilter languageFilter = DatabaseHelper.getLanguageFilter();
        synchronized (DatabaseHelper.LOCK) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            DatabaseHelper dbHelper = null;
            try {
                dbHelper = new DatabaseHelper(this.activity);
                db = dbHelper.getReadableDatabase();
                cursor = db.query("static", new String[]{languageFilter.columnPrefix + "kratky"}, "id = " + placeId,
                        null, null, null, null);
                if (cursor.moveToFirst()) {
                    return Html.fromHtml(cursor.getString(0)).toString();
                }
                return "";
            } finally {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
                if (dbHelper != null)
                    dbHelper.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!this.argsRead) {
            this.argsRead = true;
            // Missing arguments or a missing id both fall back to -1, meaning no selection.
            this.selectedId = this.getArguments() != null? this.getArguments().getLong("id", -1L): -1L;
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the tracker makes MapReadyCallback create a fresh one for the next view.
        if(this.tracker != null) {
            this.tracker.deactivate();
            this.tracker = null;
        }
        if(this.mapView != null) {
            // Nulling the view lets the null checks in onPause and onResume skip it.
            this.mapView.onDestroy();
            this.mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if(this.tracker != null) {
            // The tracker is only deactivated, not dropped, so onResume can request updates again.
            this.tracker.deactivate();
        }
        if(this.mapView != null) {
            this.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(this.tracker != null) {
            this.tracker.requestUpdates();
        }
        if(this.mapView != null) {
            this.mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        MarkerHolder markerHolder = this.markers.get(marker.getId());
        long placeId = markerHolder.placeId;
        // Clicking the info window of the place the map was opened for does nothing; any other
        // place opens a MemorialFragment for it.
        if(this.selectedId != placeId) {
            MemorialFragment fragment = MemorialFragment.newInstance(placeId);
            this.activity.showFragment(fragment, true);
        }
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        MarkerHolder markerHolder = this.markers.get(marker.getId());
        long placeId = markerHolder.placeId;
        Place place = this.places.get(placeId);
        // The description is loaded once and cached on the Place, even when it is empty.
        if(place.description == null) {
            place.description = this.loadDescription(placeId);
        }
        // An empty description clears the snippet, so the info window shows only the title.
        marker.setSnippet(place.description.length() > 0? place.description: null);
        // Returning false keeps the map's default handling, which centres on the marker and opens
        // its info window.
        return false;
    }
}
