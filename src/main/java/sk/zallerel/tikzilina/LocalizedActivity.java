package sk.zallerel.tikzilina;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

/**
 * Base activity whose texts come in the language chosen in settings (preference jazyk; empty
 * means the device's). Prefs must be initialised before onCreate.
 */
public class LocalizedActivity extends FragmentActivity {

	public Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so fragments restored there already get the chosen
		// language.
		String jazyk = Prefs.preferences.getString("jazyk", "");
		resources = getResources();
		Configuration config = resources.getConfiguration();
		// The empty default falls back to the device locale.
		config.locale = jazyk.length() > 0 ? new Locale(jazyk) : Locale.getDefault();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		// App.appTag gets the language actually in use, the device's when none is chosen.
		App.appTag = config.locale.getLanguage();
		super.onCreate(savedInstanceState);
	}

	public String getLocalizedString(int id) {
		return resources.getString(id);
	}

	public String[] getLocalizedStringArray(int id) {
		return resources.getStringArray(id);
	}

	public boolean isNetworkAvailable() {
		// No active network gives null, which counts as unavailable.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void setStatusBarColor(int color) {
		// Versions before Lollipop have no status bar colour call, so nothing changes there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(color);
	}

	// the menu button of the top bar takes the colour of the shown section
	public void setMenuColor(int color) {
		findViewById(R.id.btnMenuCele).setBackgroundColor(color);
	}
}
