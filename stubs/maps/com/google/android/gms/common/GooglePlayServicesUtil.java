// Stand-in for the Google Play services error helpers.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static boolean isUserRecoverableError(int code) {
        return code == 1 || code == 2 || code == 3 || code == 9;
    }

    /**
     * Ignores requestCode and only offers OK. The library's dialog can launch the resolving
     * activity.
     */
    public static Dialog getErrorDialog(int code, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are unavailable (code " + code + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
