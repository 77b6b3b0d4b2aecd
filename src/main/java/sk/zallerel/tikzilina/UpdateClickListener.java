/*
 * Starts an update check through UpdateManager with the settings fragment's activity when the
 * update entry is clicked, and reports it handled.
 */
package sk.zallerel.tikzilina;

import android.preference.Preference;

class UpdateClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment settings;

    UpdateClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        UpdateManager.getInstance().checkForUpdates(settings.activity, false);
        return true;
    }
}
