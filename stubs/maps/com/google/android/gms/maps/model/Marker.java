// Stand-in for the Google Play services map marker.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    public String title;
    public String snippet;
    public LatLng position;
    public BitmapDescriptor icon;
    public boolean infoWindowShown;
    private final GoogleMap map;
    private final String id;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        title = options.title;
        snippet = options.snippet;
        position = options.position;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        map.markers.remove(this);
    }

    /**
     * Only sets a flag. The library also closes any other open info window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
