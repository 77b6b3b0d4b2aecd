/*
 * Robolectric test that the app starts on the home screen, with the drawer fragment present, the
 * title Menu and the top bar's menu button visible.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void startsToHomeScreen() {
		MainActivity activity = TestSupport.start();
		assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
		assertTrue(TestSupport.shown(activity) instanceof MainActivity.PlaceholderFragment);
		assertEquals("Menu", TestSupport.title(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMenuCele).getVisibility());
	}
}
