/*
 * Feeds platform location updates into a Google Maps location source. activate stores the map's
 * listener and subscribes to the GPS and network providers. Each fix is relayed to that listener
 * if one is set. deactivate removes the subscriptions and keeps the listener, so requestUpdates
 * can resume relaying later.
 */
package sk.zallerel.tikzilina;

import android.location.LocationManager;
import android.location.LocationProvider;

class LocationTracker implements android.location.LocationListener, com.google.android.gms.maps.LocationSource {
    private LocationManager locationManager;
    private com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener;

    public LocationTracker(android.content.Context context) {
        this.locationManager = (LocationManager)context.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    public void deactivate() {
        this.locationManager.removeUpdates(this);
    }

    public void activate(com.google.android.gms.maps.LocationSource.OnLocationChangedListener listener) {
        this.listener = listener;
        this.requestUpdates();
    }

    /**
     * Called from activate and again when the map fragment resumes; the stored listener is left
     * unchanged.
     */
    public void requestUpdates() {
        LocationProvider gpsProvider = this.locationManager.getProvider(LocationManager.GPS_PROVIDER);
        // A provider the device lacks is skipped instead of requested.
        if(gpsProvider != null) {
            // GPS updates with no minimum time, but at least 10 metres of movement between fixes.
            this.locationManager.requestLocationUpdates(gpsProvider.getName(), 0, 10, this);
        }
        LocationProvider networkProvider = this.locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        if(networkProvider != null) {
            // Network updates at most every 300000 ms (five minutes), with no minimum distance.
            this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 0, this);
        }
    }

    public void onLocationChanged(android.location.Location location) {
        if(this.listener != null) {
            this.listener.onLocationChanged(location);
        }
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }
}
