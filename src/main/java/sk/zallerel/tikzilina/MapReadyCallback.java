/*
 * Finishes map setup once the map is ready. It reuses or creates the fragment's location tracker,
 * draws the markers and positions the camera, then routes click and location events back to the
 * fragment.
 */
package sk.zallerel.tikzilina;

import com.google.android.gms.maps.model.LatLng;

class MapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback {
    final MapFragment fragment;

    MapReadyCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        if(this.fragment.tracker == null) {
            this.fragment.tracker = new LocationTracker(this.fragment.activity);
        }
        this.fragment.map = map;
        this.fragment.addMarkers();
        double longitude = 18.748265;
        double latitude = 49.220166;
        int zoom = 10;
        // An unset or unknown selected id is reset to -1 and the camera stays on the default point
        // at zoom 10; otherwise it centres on that place at zoom 14.
        if(this.fragment.selectedId == -1L || !this.fragment.places.containsKey(this.fragment.selectedId)) {
            this.fragment.selectedId = -1L;
        } else {
            Place place = this.fragment.places.get(this.fragment.selectedId);
            latitude = place.latitude;
            longitude = place.longitude;
            zoom = 14;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        map.setOnMarkerClickListener(this.fragment);
        map.setOnInfoWindowClickListener(this.fragment);
        map.setMyLocationEnabled(true);
        // Makes the tracker the map's location source, so the my-location layer uses its GPS and
        // network fixes.
        map.setLocationSource(this.fragment.tracker);
    }
}
