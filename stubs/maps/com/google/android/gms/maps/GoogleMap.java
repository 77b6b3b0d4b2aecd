// Stand-in for the Google Play services map: keeps what the app gives it so tests can look.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public CameraUpdate camera;
    public OnMarkerClickListener markerClickListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public boolean myLocationEnabled;
    public LocationSource locationSource;
    public Location myLocation;
    private int nextMarkerId;
    private boolean sourceActive;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Keeps any options, even without a position, which the library rejects.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Has no location-permission check. The library throws SecurityException when enabling without
     * that permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && source != locationSource) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        updateSource();
    }

    private void updateSource() {
        // Without a set source, nothing activates and myLocation stays null. The library uses its
        // own provider in that case.
        boolean wanted = myLocationEnabled && locationSource != null;
        if (wanted && !sourceActive) {
            locationSource.activate(location -> myLocation = location);
        } else if (!wanted && sourceActive) {
            locationSource.deactivate();
        }
        sourceActive = wanted;
    }
}
