/*
 * Hosts framework preferences in a support fragment. onCreate makes the manager, and onCreateView
 * makes the list and posts messages 1 and 2 to the handler. addPreferencesFromResource inflates a
 * resource into the manager's screen and stores it. Manager methods that are not public are called
 * by name through callManager.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Method;

/**
 * Shows android.preference preferences inside a support fragment, in a list view. The manager's
 * screen and lifecycle calls are not public API, so they are reached by reflection.
 */
public class BasePreferenceFragment extends BaseFragment {

	ListView listView;
	private PreferenceManager preferenceManager;
	private final ActivityHandler handler = new ActivityHandler(this);

	/**
	 * Looks the method up on PreferenceManager itself only, matching the exact parameter types.
	 * Any failure is wrapped in an IllegalStateException whose message is the method name.
	 */
	private Object callManager(String name, Class<?>[] types, Object... args) {
		try {
			Method m = PreferenceManager.class.getDeclaredMethod(name, types);
			m.setAccessible(true);
			return m.invoke(preferenceManager, args);
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}

	private PreferenceScreen getPreferenceScreen() {
		return (PreferenceScreen) callManager("getPreferenceScreen", new Class<?>[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(activity, 100);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(activity);
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(2);
		return listView;
	}

	public void addPreferencesFromResource(int id) {
		// Inflation is given the current screen so a second resource is merged into it.
		// setPreferences then stores the result in the manager.
		PreferenceScreen screen = preferenceManager.inflateFromResource(activity, id, getPreferenceScreen());
		callManager("setPreferences", new Class<?>[] {PreferenceScreen.class}, screen);
		// Before the view exists no message is needed, because onCreateView posts message 1
		// itself.
		if (listView != null)
			handler.sendEmptyMessage(1);
	}

	public PreferenceManager getPreferenceManager() {
		return preferenceManager;
	}

	// binds the preferences to the list
	void updateView() {
		PreferenceScreen screen = getPreferenceScreen();
		// Either one can be missing: no preferences added yet, or no view made yet.
		if (screen != null && listView != null)
			screen.bind(listView);
	}

	@Override
	public void onStop() {
		// The manager is told of stop and destroy before the fragment's own handling runs.
		callManager("dispatchActivityStop", new Class<?>[0]);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		callManager("dispatchActivityDestroy", new Class<?>[0]);
		super.onDestroy();
	}
}
