/*
 * Opens the info screen through the settings fragment's activity when the info entry is clicked,
 * and reports the click handled.
 */
package sk.zallerel.tikzilina;

import android.preference.Preference;

class InfoClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment settings;

    InfoClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.activity.showFragment(new InfoFragment(), true);
        return true;
    }
}
