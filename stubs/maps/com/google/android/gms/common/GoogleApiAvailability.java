// Stand-in for the Google Play services availability check: always available on this host.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always 0, success, unlike the real check, which reports an error code on devices without
        // the service.
        return 0;
    }
}
