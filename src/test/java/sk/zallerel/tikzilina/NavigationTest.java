/*
 * Robolectric tests of moving between screens. They cover the drawer opening by itself and its
 * rows, the graphical menu chosen in settings, and the back key leaving settings and sections.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void drawerOpensByItselfAndItsRowOpensTheSection() {
		MainActivity activity = TestSupport.start();
		TestSupport.settle(activity);
		assertTrue(activity.navigationDrawer.isDrawerOpen());
		// The first menu key only closes the drawer that opened by itself, and the learned flag
		// stays false.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		TestSupport.settle(activity);
		assertFalse(activity.navigationDrawer.isDrawerOpen());
		assertFalse(Prefs.preferences.getBoolean("navigation_drawer_learned", false));
		// Opening the drawer with the menu key stores navigation_drawer_learned.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		TestSupport.settle(activity);
		assertTrue(Prefs.preferences.getBoolean("navigation_drawer_learned", false));
		ListView list = (ListView) ((ViewGroup) activity.navigationDrawer.getView()).getChildAt(0);
		// Row 6 opens the event search section and closes the drawer.
		list.performItemClick(list.getChildAt(6), 6, 6);
		TestSupport.settle(activity);
		assertTrue(TestSupport.shown(activity) instanceof KamSearchFragment);
		assertFalse(activity.navigationDrawer.isDrawerOpen());
	}

	@Test
	public void graphicalMenuButtonOpensTheSection() {
		// zobrazenie 1 selects the graphical menu, and the learned flag keeps the drawer from
		// opening by itself.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("zobrazenie", "1").putBoolean("navigation_drawer_learned", true).commit();
		MainActivity activity = TestSupport.start();
		DivneMenuLayout menu = (DivneMenuLayout) activity.findViewById(R.id.divneMenu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// In this mode the top bar's menu button is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.btnMenuCele).getVisibility());
		assertEquals("MAP", menu.titleLayouts[5].getText().toString());
		// Button 5, titled MAP, opens the map.
		menu.menuItemViews[5].performClick();
		assertTrue(TestSupport.shown(activity) instanceof MapFragment);
	}

	@Test
	public void backLeavesSettingsAndSections() {
		MainActivity activity = TestSupport.start();
		activity.findViewById(R.id.btnSet).performClick();
		TestSupport.settle(activity);
		assertFalse(activity.navigationDrawer.isDrawerOpen());
		assertTrue(TestSupport.shown(activity) instanceof SettingsFragment);
		// Back from settings goes straight to the home screen.
		activity.onBackPressed();
		assertTrue(TestSupport.shown(activity) instanceof MainActivity.PlaceholderFragment);

		activity.selectMenuItem(6);
		// InfoFragment is put on the back stack above section 6, so back returns to that section.
		activity.showFragment(new InfoFragment(), true);
		activity.onBackPressed();
		TestSupport.settle(activity);
		assertTrue(TestSupport.shown(activity) instanceof KamSearchFragment);
		// Back from a section with nothing stacked above it shows the home screen.
		activity.onBackPressed();
		assertTrue(TestSupport.shown(activity) instanceof MainActivity.PlaceholderFragment);
	}
}
