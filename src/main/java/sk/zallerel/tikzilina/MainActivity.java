/*
 * Runs the main screen: it wires the navigation drawer, toolbar buttons and a menu-title strip,
 * and swaps fragments in R.id.container. The home screen, PlaceholderFragment, shows or hides a
 * DivneMenuLayout depending on a preference. selectMenuItem maps a menu id to a fragment and
 * stores that item's color statically. Back presses close the drawer first, then pop the back
 * stack, then return home, then leave. Scan results open http links in a browser or show the text
 * in a dialog, and the update check runs once per process through a static flag.
 */
package sk.zallerel.tikzilina;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends LocalizedActivity {

	//<editor-fold desc="updateCheckStarted">
	private static boolean updateCheckStarted = false;

	/**
	 * The flag is static, so it survives activity recreation and the check starts only once per
	 * process.
	 */
	private void checkForUpdatesOnce() {
		if (!updateCheckStarted) {
			updateCheckStarted = true;
			UpdateManager.getInstance().checkForUpdates(this, true);
		}
	}
	//</editor-fold>

	public void replaceFragment (Fragment fragment) {
		showFragment (fragment, false);
	}

	public void showFragment (Fragment fragment, boolean backstack) {
		boolean fromTheRoot = false;
		android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
		// Only a replace while back-stack entries exist counts as starting from the root; pushing
		// onto the back stack never clears it.
		if (!backstack && manager.getBackStackEntryCount() > 0)
			fromTheRoot = true;

		if (fromTheRoot) {
			// pop everything
			for (int i = 0, count = manager.getBackStackEntryCount(); i < count; i++)
				manager.popBackStack();
		}

		android.support.v4.app.FragmentTransaction tran = getSupportFragmentManager().beginTransaction();

		if (fromTheRoot)
			tran.setCustomAnimations (android.R.anim.slide_in_left, android.R.anim.slide_out_right,
					android.R.anim.slide_in_left, android.R.anim.slide_out_right);

		tran.replace (R.id.container, fragment);
		// The entry is unnamed, so it can be reversed only by a plain pop.
		if (backstack)
			tran.addToBackStack (null);
		tran.commit();
	}

	//<editor-fold desc="showMenuTitle">
	private String pendingTitle;
	private TextView menuTitleView;
	private RelativeLayout menuButton;
	private View blackStrip;

	public void showMenuTitle (String text) {
		// Until onCreate looks up the views, blackStrip is null and the text waits in
		// pendingTitle. Null text shows the localized menu label with the strip visible; any other
		// text hides the strip.
		if (blackStrip == null) {
			pendingTitle = text;
		} else {
			blackStrip.setVisibility (text == null ? View.VISIBLE : View.INVISIBLE);
			if (text == null) {
				text = getLocalizedString (R.string.menu);
			}
			menuButton.setVisibility (View.VISIBLE);
			menuTitleView.setText (text);
		}
	}
	//</editor-fold>

	//<editor-fold desc="setSelectedColor, selectedColor">
	private static int selectedColor;
	public void setSelectedColor (int color) {
		selectedColor = color;
	}

	public int getSelectedColor() {
		return selectedColor;
	}
	//</editor-fold>

	public void hideMenuTitle() {
		// Needs onCreate to have found the views; called earlier it throws NullPointerException.
		menuButton.setVisibility (View.GONE);
		blackStrip.setVisibility (View.GONE);
	}

	//<editor-fold desc="showHome">
	public void showHome() {
		App.log ("zobrazUvod");
		navigationDrawer.closeDrawer();
		// The drawer always closes, but the home fragment and title are rebuilt only when home is
		// not already shown.
		if (!(getSupportFragmentManager().findFragmentById (R.id.container) instanceof PlaceholderFragment)) {
			replaceFragment (new PlaceholderFragment());
			showMenuTitle (null);
		}
	}
	//</editor-fold>

	//<editor-fold desc="PlaceholderFragment">
	public static class PlaceholderFragment extends BaseFragment {
		DivneMenuLayout menuLayout;

		private void stripUnderlines (TextView tw) {
			// The cast needs the text stored as a Spannable, or it throws ClassCastException; each
			// URLSpan is replaced over the same range, so links stay clickable without underlines.
			Spannable s = (Spannable)tw.getText();
			URLSpan[] spans = s.getSpans (0, s.length(), URLSpan.class);
			for (URLSpan span : spans) {
				int start = s.getSpanStart (span);
				int end = s.getSpanEnd (span);
				s.removeSpan (span);
				span = new URLSpanNoUnderline (span.getURL());
				s.setSpan (span, start, end, 0);
			}
		}

		private class URLSpanNoUnderline extends URLSpan {
			public URLSpanNoUnderline (String url) {
				super (url);
			}

			@Override
			public void updateDrawState (TextPaint ds) {
				super.updateDrawState (ds);
				ds.setUnderlineText (false);
			}
		}

		private void applyMenuVisibility (int displayMode) {
			// Mode 1 shows the menu and hides the title bar; any other value hides the menu and
			// calls setTitle(null).
			switch (displayMode) {
				case 1: // skryt titulok
					menuLayout.setVisibility (View.VISIBLE);
					activity.hideMenuTitle();
					break;
				default:
					menuLayout.setVisibility (View.GONE);
					setTitle (null);
					break;
			}
		}

		@Override
		public View onCreateView (LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {
			View rootView = inflater.inflate (R.layout.fragment_main, container, false);
			menuLayout = (DivneMenuLayout)rootView.findViewById (R.id.divneMenu);
			menuLayout.setActivity (activity);
			menuLayout.setListener (new PositionListener (this));
            TextView footerText = (TextView)rootView.findViewById (R.id.footerText);
            stripUnderlines (footerText);
			return rootView;
		}

		@Override
		public void onActivityCreated (Bundle savedInstanceState) {
			super.onActivityCreated (savedInstanceState);
			// The mode is stored as a string with default "0"; a value that is not a number makes
			// parseInt throw NumberFormatException.
			applyMenuVisibility (Integer.parseInt (Prefs.preferences.getString ("zobrazenie", "0")));
		}

	}
	//</editor-fold>

	//<editor-fold desc="selectMenuItem">
	public void selectMenuItem (int id) {
		Fragment fragment = getSupportFragmentManager().findFragmentById (R.id.container);
		BaseFragment newFragment;
		// The color is set before the already-shown checks, so it changes even when the method
		// returns early; id must index into colorMenuArr.
		setSelectedColor (resources.getIntArray (R.array.colorMenuArr)[id]);

		// Ids 6 and 8 open their own fragments and are skipped if already shown. Every other id
		// opens a landmark list for id + 24, so id 3 gives 27, and it is rebuilt even if the same
		// list is showing.
		switch (id) {
			case 6:
				if (fragment instanceof KamSearchFragment)
					return;
				newFragment = new KamSearchFragment();
				break;
			case 8:
				if (fragment instanceof MapFragment)
					return;
				newFragment = new MapFragment();
				break;
			default:
				newFragment = LandmarkListFragment.newInstance(id + 24);
				break;
		}

		replaceFragment (newFragment);
	}
	//</editor-fold>

    @Override
    protected void onCreate (Bundle savedInstanceState) {
		// Paths and Prefs are set before super.onCreate because fragments restored there may need
		// them.
		App.initPaths (this);
	    super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_main);

	    navigationDrawer = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById (R.id.navigation_drawer);

        // Set up the drawer.
        navigationDrawer.setUp (
                R.id.navigation_drawer,
                (DrawerLayout) findViewById (R.id.drawer_layout));

        View btnHome = findViewById (R.id.btnSet);
        btnHome.setOnClickListener (new HomeClickListener (this));

	    View btnQr = findViewById (R.id.btnQr);
	    btnQr.setOnClickListener (new ScanClickListener (this));

	    View btnRefresh = findViewById (R.id.logoZilina);
	    btnRefresh.setOnClickListener (new RefreshClickListener (this));

		blackStrip = findViewById (R.id.ciernyPas);
		menuTitleView = (TextView) findViewById (R.id.btnMenuText);
		menuButton = (RelativeLayout) findViewById (R.id.btnMenuCele);
		menuButton.setOnClickListener (new ControlClickListener (this));

		// A fresh start shows home; after recreation the restored fragment stays and any title it
		// asked for before the views existed is applied.
		if (savedInstanceState == null)
			showHome();
		else
			showMenuTitle (pendingTitle);
		checkForUpdatesOnce();
	}

	NavigationDrawerFragment navigationDrawer;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            navigationDrawer.toggleDrawer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onBackPressed() {
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // The cast needs the container to hold a BaseFragment; when its isDrawerOpen reports
            // true, the press does nothing.
            BaseFragment bf = (BaseFragment)getSupportFragmentManager().findFragmentById (R.id.container);
            if (!bf.isDrawerOpen()) {
	            if (!(bf instanceof PlaceholderFragment))
		            showHome();
	            else
		            super.onBackPressed();
            }
        }
    }

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		try {
			// parseActivityResult returns null for results not meant for the scanner, so other
			// request codes fall through.
			com.google.zxing.integration.android.IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult (requestCode, resultCode, data);

			if (scanResult != null) {
				getLocalizedString (R.string.lang);
				String message = scanResult.getContents();
				if (message != null)
					if (message.toLowerCase (Locale.GERMAN).startsWith ("http")) {
						Intent browserIntent = new Intent (Intent.ACTION_VIEW, Uri.parse (message));
						startActivity (browserIntent);
					} else {
						new AlertDialogHelper (this, new StringValue (this, message));
					}
			}

		} catch (Exception e) {
			// Any failure here, such as no app able to open the link, is reported through an error
			// dialog instead of crashing.
			AlertDialogHelper.showError (this, e);
		}
	}

}
