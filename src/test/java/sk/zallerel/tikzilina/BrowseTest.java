/*
 * Robolectric tests of browsing landmarks. They cover the first menu section through a sub-list to
 * a detail screen and its opening hours, the web button of one landmark, and opening a section
 * when no data has been downloaded. Screens are driven by clicks and checked through the shown
 * fragment, the title, and view texts and visibilities.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Runs pending work, then measures and lays the list out at 320 by 2000 pixels. This makes its
	 * rows exist as children for getChildAt and performItemClick.
	 */
	private static ListView list(MainActivity activity) {
		TestSupport.idle();
		ListView list = (ListView) TestSupport.view(activity, R.id.list);
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		return list;
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) TestSupport.view(activity, id)).getText().toString();
	}

	private static int visibility(MainActivity activity, int id) {
		return TestSupport.view(activity, id).getVisibility();
	}

	@Test
	public void listToSubListToDetailWithItsButtons() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		activity.selectMenuItem(0);
		ListView list = list(activity);
		assertEquals("Sights", TestSupport.title(activity));
		assertEquals(3, list.getCount());
		// Row 0 of Sights opens the Churches sub-list.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		list = list(activity);
		assertEquals("Churches", TestSupport.title(activity));
		assertEquals("Cathedral of the Holy Trinity", ((TextView) list.getChildAt(0).findViewById(R.id.nadpis)).getText().toString());
		// Waits until the row's thumbnail is in the image cache before opening the detail.
		TestSupport.waitFor(() -> ImageCache.getInstance().getBitmap(0, "katedrala") != null);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		TestSupport.idle();
		assertTrue(TestSupport.shown(activity) instanceof MemorialFragment);
		assertEquals("Cathedral of the Holy Trinity", text(activity, R.id.nadpis));
		MemorialFragment detail = (MemorialFragment) TestSupport.shown(activity);
		// The buttons are checked only after the detail's image has loaded.
		TestSupport.waitFor(() -> detail.bitmap != null);
		// This landmark has a map and opening hours but no gallery and no web address, so those
		// last two buttons are gone.
		assertEquals(View.VISIBLE, visibility(activity, R.id.btnMapa));
		assertEquals(View.VISIBLE, visibility(activity, R.id.btnOtvaracie));
		assertEquals(View.GONE, visibility(activity, R.id.btnGaleria));
		assertEquals(View.GONE, visibility(activity, R.id.btnWeb));
		// The menu button takes the first colour of colorMenuArr, the colour of section 0.
		assertEquals(activity.getResources().getIntArray(R.array.colorMenuArr)[0],
				((ColorDrawable) activity.findViewById(R.id.btnMenuCele).getBackground()).getColor());

		TestSupport.view(activity, R.id.btnOtvaracie).performClick();
		TestSupport.idle();
		assertTrue(TestSupport.shown(activity) instanceof OpeningHoursFragment);
		assertTrue(text(activity, R.id.text).startsWith("Mon"));
		// The opening hours screen hides the detail's row of buttons.
		assertEquals(View.GONE, visibility(activity, R.id.tlacitka));
	}

	@Test
	public void webButtonOpensTheNeutralAddress() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		// Landmark 44 is opened directly and added to the back stack.
		activity.showFragment(MemorialFragment.newInstance(44), true);
		TestSupport.idle();
		TestSupport.view(activity, R.id.btnWeb).performClick();
		// The next started intent must be a view intent for this landmark's address.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://budatin.example/", intent.getDataString());
	}

	@Test
	public void neverDownloadedListChecksForUpdatesAndLeaves() throws Exception {
		// start, unlike startWithData, begins with nothing downloaded.
		MainActivity activity = TestSupport.start();
		activity.selectMenuItem(0);
		TestSupport.idle();
		// With no data, the section is not shown: the home screen stays, and a progress dialog
		// with the update check text appears.
		assertTrue(TestSupport.shown(activity) instanceof MainActivity.PlaceholderFragment);
		String checking = activity.getLocalizedString(R.string.kontrola_aktualizacii);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
				&& checking.equals(shadowOf((ProgressDialog) d).getMessage().toString())));
	}
}
