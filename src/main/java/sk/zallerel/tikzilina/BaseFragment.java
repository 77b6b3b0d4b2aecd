package sk.zallerel.tikzilina;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of every screen: the host activity, the top bar's title and errors.
 */
public class BaseFragment extends Fragment {

	/**
	 * Set in onAttach. The host must be a MainActivity, or the cast throws ClassCastException.
	 */
	MainActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}

	public void setTitle(String title) {
		activity.showMenuTitle(title);
	}

	public void setTitleRes(int id) {
		setTitle(activity.getLocalizedString(id));
	}

	public void showError(Exception e) {
		AlertDialogHelper.showError(activity, e);
	}

	/**
	 * Leaves this screen: the previous one comes back, or the home screen when nothing is stacked.
	 */
	public void popFromBackStack() {
		// An empty back stack sends the user home instead of finishing the activity.
		if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
			activity.getSupportFragmentManager().popBackStack();
		else
			activity.showHome();
	}

	// screens have no drawer of their own
	public boolean isDrawerOpen() {
		return false;
	}
}
