/*
 * Keeps the default SharedPreferences in a static field; init loads it once, and later calls keep
 * the first instance.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {

    public static SharedPreferences preferences;

    public static void init(final Context ctx) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
    }
}
