/*
 * About screen. It sets the status bar color, fills an owner, author and development line from
 * localized strings, and shows the installed app's version name.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InfoFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity.setStatusBarColor(activity.resources.getColor(R.color.pozyva));
		View view = inflater.inflate(R.layout.fragment_info, container, false);
		((TextView)view.findViewById(R.id.textVlastnik)).setText(
			activity.getLocalizedString(R.string.vlastnik) + ": "
				+ activity.getLocalizedString(R.string.mesto_zilina) + "\n"
				+ activity.getLocalizedString(R.string.autor) + ": Ing. Peter Novak\n"
				+ activity.getLocalizedString(R.string.vyvoj) + ": " + activity.getString(R.string.mam)
		);
		String verzia;
		try {
			// If the package lookup fails, the error is logged and "?" is shown, so the screen
			// still opens.
			verzia = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			App.log(e);
			verzia = "?";
		}
		((TextView)view.findViewById(R.id.textVerzia)).setText(activity.getLocalizedString(R.string.verzia) + " " + verzia);
        return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set in onCreate, before the view exists.
		setTitleRes(R.string.info);
	}

}
