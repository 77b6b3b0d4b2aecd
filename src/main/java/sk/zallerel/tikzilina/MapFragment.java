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

/**
 * Map of places that have coordinates, with one marker per place and an optional preselected place
 * given by id.
 */
public class MapFragment extends sk.zallerel.tikzilina.BaseFragment implements com.google.android.gms.maps.h, com.google.android.gms.maps.i {
    private static final int[] MAP_ICONS = new int[] {
            R.drawable.mapa0, R.drawable.mapa1, R.drawable.mapa2,
            R.drawable.mapa3, R.drawable.mapa4, R.drawable.mapa5,
    };

    private MapView mapView;
    private Hashtable markers = new Hashtable();
    Hashtable places;
    private boolean argsRead;
    long selectedId;
    com.google.android.gms.maps.c map;
    LocationTracker tracker;

    public MapFragment() {
        super();
    }

    @Override
    public View a(LayoutInflater layoutinflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = null;
        int isAvailable = com.google.android.gms.common.b.a().a(this.activity);
        if(isAvailable != 0) {
            this.setTitle(((String)null));
            if(com.google.android.gms.common.d.b(isAvailable) != false) {
                com.google.android.gms.common.d.a(isAvailable, this.activity, 9000).show();
            } else {
                String error = this.activity.a(R.string.commono_google_play_services_api_unavailable_text);
                AlertDialogHelper.showError(this.activity, new Exception(error));
            }
            this.popFromBackStack();
        } else {
            this.activity.checkLanguageChange();
            rootView = layoutinflater.inflate(R.layout.fragment_mapa, parent, false);
            mapView = (MapView) rootView.findViewById(R.id.mapa);
            mapView.a(savedInstanceState);
            mapView.a(new MapReadyCallback(this));
        }
        return rootView;
    }

    /**
     * An id of -1 means no preselection, which is the same as passing no arguments.
     */
    public static MapFragment newInstance(long id) {
        MapFragment map = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        map.b(bundle);
        return map;
    }

    /**
     * Clears every earlier marker before adding new ones, so calling this again does not leave
     * duplicates. Only the selected place gets its description right away.
     */
    final void addMarkers() {
        this.loadPlaces();
        for (Object marker1 : this.markers.values()) {
            MarkerHolder oldMarker = (MarkerHolder) marker1;
            oldMarker.marker.a();
        }
        this.markers.clear();
        for(Object temp: this.places.values()) {
            Place place = (Place) temp;
            MarkerOptions opt = new MarkerOptions();
            opt.a(place.name);
            opt.a(new LatLng(place.latitude, place.longitude));

            if (place.id == selectedId) {
                place.description = loadDescription(place.id);
                opt.b(place.description);
            }

            // Marker icon is chosen by the top-level category, whose ids start at 24
            try {
                // With parentId 26 the index is 2, giving mapa2. An index at or past the array
                // length gets the default icon; a negative one throws and is logged.
                int index = (int) place.parentId - 24;
                if (MAP_ICONS.length > index)
                    opt.a(com.google.android.gms.maps.model.b.a(MAP_ICONS[index]));
            } catch (final Exception e) {
                App.log(e);
            }

            com.google.android.gms.maps.model.d marker = this.map.a(opt);
            MarkerHolder markerHolder = new MarkerHolder(marker, place.id);
            // Keyed by marker id, so the click callbacks can find the place again.
            this.markers.put(marker.b(), markerHolder);
            if (place.id == selectedId)
                marker.c();
        }
    }

    /**
     * Loads once per fragment, keyed by id; later calls reuse the cached table. Held under
     * DatabaseHelper.LOCK, and everything opened here is closed on the way out.
     */
    private void loadPlaces() {
        if (this.places == null) {
            this.places = new Hashtable();
            LanguageFilter languageFilter = DatabaseHelper.getLanguageFilter();
            synchronized (DatabaseHelper.LOCK) {
                Cursor cursor = null;
                SQLiteDatabase db = null;
                DatabaseHelper dbHelper = null;
                try {
                    dbHelper = new DatabaseHelper(this.activity);
                    db = dbHelper.getReadableDatabase();
                    cursor = db.query("static", new String[]{languageFilter.prefix + "nazov", "lat", "lng", "id", "pid"},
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
                    placeValues = (Place[]) this.places.values().toArray(placeValues);
                    for (int i = 0; i < placeValues.length; i++) {
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        // After the loop parentId is the last ancestor whose own parent is 23. It
                        // stops early when a parent row is missing.
                        do {
                            cursor = db.query("static", new String[]{"pid"}, "id = " + placeValues[i].parentId, null, null,
                                    null, null);
                            if (cursor.moveToFirst()) {
                                long parentId = cursor.getLong(0);
                                if (parentId != 23) {
                                    placeValues[i].parentId = parentId;
                                    cursor.close();
                                    continue;
                                }
                            }
                            break;
                        } while (true);
                    }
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
    }

    /**
     * Description as plain text with HTML stripped; an empty string when the place row is missing.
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
                cursor = db.query("static", new String[]{languageFilter.prefix + "kratky"}, "id = " + placeId,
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
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Arguments are read only once, so a selection changed later, such as the reset in
        // MapReadyCallback, is not overwritten.
        if(!this.argsRead) {
            this.argsRead = true;
            this.selectedId = this.b() != null? this.b().getLong("id", -1L): -1L;
        }
    }

    @Override
    public void o() {
        if(this.tracker != null) {
            this.tracker.a();
            this.tracker = null;
        }
        if(this.mapView != null) {
            this.mapView.c();
            this.mapView = null;
        }
        super.o();
    }

    @Override
    public void l() {
        if(this.tracker != null) {
            this.tracker.a();
        }
        if(this.mapView != null) {
            this.mapView.b();
        }
        super.l();
    }

    @Override
    public void k() {
        if(this.tracker != null) {
            this.tracker.requestUpdates();
        }
        if(this.mapView != null) {
            this.mapView.a();
        }
        super.k();
    }

    @Override
    public void a(com.google.android.gms.maps.model.d marker) {
        MarkerHolder markerHolder = (MarkerHolder)this.markers.get(marker.b());
        long placeId = markerHolder.placeId;
        if(this.selectedId != placeId) {
            MemorialFragment fragment = MemorialFragment.newInstance(placeId);
            this.activity.showFragment(fragment, true);
        }
    }

    @Override
    public boolean b(com.google.android.gms.maps.model.d marker) {
        MarkerHolder markerHolder = (MarkerHolder)this.markers.get(marker.b());
        long placeId = markerHolder.placeId;
        Place place = (Place)this.places.get(placeId);
        if(place.description == null) {
            place.description = this.loadDescription(placeId);
        }
        marker.a(place.description.length() > 0? place.description: null);
        return false;
    }
}
