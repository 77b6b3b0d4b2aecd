/*
 * Builds the drawer's list of menu sections and drives the drawer. setUp ties it to the activity's
 * DrawerLayout and toggle. Row clicks go through selectItem to the activity. On start the drawer
 * opens by itself while the preference navigation_drawer_learned is false. setUp must run before
 * onActivityCreated and before the open and close methods, because they use the layout it stores.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The drawer with the menu's sections; it opens by itself until the user has opened it once.
 */
public class NavigationDrawerFragment extends BaseFragment {

	/**
	 * Read once in onCreate. When it is false, onActivityCreated opens the drawer.
	 */
	boolean hasShownDrawer;
	DrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private View drawerView;
	private ImageTextItem[] items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasShownDrawer = Prefs.preferences.getBoolean("navigation_drawer_learned", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String[] titles = activity.getLocalizedStringArray(R.array.menu);
		items = new ImageTextItem[titles.length];
		for (int i = 0; i < titles.length; i++) {
			items[i] = new ImageTextItem();
			// The icon comes from the same position in DivneMenuLayout.menuImageIds, so that array
			// needs at least as many entries as there are menu titles.
			items[i].imageRes = DivneMenuLayout.menuImageIds[i];
			items[i].text = titles[i];
			// This id is what selectItem passes to selectMenuItem. Here it equals the row
			// position.
			items[i].id = i;
		}
		ListView list = new ListView(activity);
		list.setBackgroundColor(0xffffffff);
		list.setAdapter(new ItemAdapter(items, inflater));
		list.setOnItemClickListener(new DrawerItemClickListener(this));
		return list;
	}

	// runs after the activity has shown its first screen, which closes the drawer
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!hasShownDrawer)
			drawerLayout.openDrawer(drawerView);
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
		drawerView = activity.findViewById(fragmentId);
		drawerToggle = new DrawerToggle(this, activity, drawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Queued on the layout's message queue, so it runs on the UI thread after the current
		// work.
		drawerLayout.post(new DrawerRunnable(this));
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	public boolean isDrawerOpen() {
		// Reports closed until setUp has stored a layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public void toggleDrawer() {
		if (isDrawerOpen())
			closeDrawer();
		else
			drawerLayout.openDrawer(drawerView);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(drawerView);
	}

	public void selectItem(int position) {
		closeDrawer();
		// The drawer is closed before the section is shown.
		activity.selectMenuItem(items[position].id);
	}
}
