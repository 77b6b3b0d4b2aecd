package sk.zallerel.tikzilina;

import com.google.android.gms.maps.model.LatLng;

/**
 * Once the map is ready: adds the markers, centres the camera and connects the click callbacks and
 * location source.
 */
class MapReadyCallback implements com.google.android.gms.maps.p {
    final sk.zallerel.tikzilina.MapFragment fragment;

    MapReadyCallback(sk.zallerel.tikzilina.MapFragment mapfragment) {
        super();
        this.fragment = mapfragment;
    }

    @Override
    public void a(com.google.android.gms.maps.c map) {
        if(this.fragment.tracker == null) {
            this.fragment.tracker = new sk.zallerel.tikzilina.LocationTracker(this.fragment.activity);
        }
        this.fragment.map = map;
        this.fragment.addMarkers();
        // Default view at zoom 10; a valid preselected place centres at zoom 14 instead.
        double longitude = 18.748265;
        double latitude = 49.220166;
        int zoom = 10;
        if(this.fragment.selectedId == -1L || this.fragment.places.containsKey(this.fragment.selectedId) == false) {
            // An unknown id is reset to -1, so no marker counts as selected later.
            this.fragment.selectedId = -1L;
        } else {
            sk.zallerel.tikzilina.Place place = (sk.zallerel.tikzilina.Place)this.fragment.places.get(this.fragment.selectedId);
            latitude = place.latitude;
            longitude = place.longitude;
            zoom = 14;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        map.a(com.google.android.gms.maps.b.a(latLng, zoom));
        map.a((com.google.android.gms.maps.i) this.fragment);
        map.a((com.google.android.gms.maps.h) this.fragment);
        map.a(true);
        // The tracker supplies positions for the map's own location layer.
        map.a(this.fragment.tracker);
    }
}
