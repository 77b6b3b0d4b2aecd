/*
 * Builds the settings screen from the preferences XML and connects the update and info entries to
 * their click listeners. It records the language setting at creation. If the value differs when
 * the fragment is destroyed, it starts the app's launch activity again.
 */
package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class SettingsFragment extends BasePreferenceFragment {

    private String language;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        PreferenceManager manager = getPreferenceManager();

        manager.findPreference("btnAktualizacia").setOnPreferenceClickListener(new UpdateClickListener(this));
        manager.findPreference("btnInfo").setOnPreferenceClickListener(new InfoClickListener(this));

        // Prefs.init must already have run, since Prefs.preferences is read directly.
        language = Prefs.preferences.getString("jazyk", "");
    }

    @Override
    public void onResume() {
        activity.hideMenuTitle();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        final String jazyk = Prefs.preferences.getString("jazyk", "");
        // Compares with the value from onCreate; an unchanged language skips the relaunch.
        if (!jazyk.equals(language)) {
            final Context context = activity.getBaseContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // CLEAR_TOP finishes activities above an existing instance of the launch activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();
    }

}
