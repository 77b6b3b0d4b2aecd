/*
 * Robolectric tests of the event search screen in menu section 6. They cover the default search, a
 * search with no match, and how the type and term buttons change the screen and the results.
 * Choice dialogs are answered through ShadowAlertDialog, and results are read from the list after
 * a search.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	private static MainActivity searchScreen() {
		MainActivity activity = TestSupport.start();
		activity.selectMenuItem(6);
		TestSupport.idle();
		return activity;
	}

	// picks the given items in the button's choice dialog, then OK
	private static void choose(SelectButton button, int... items) {
		button.performClick();
		TestSupport.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int item : items)
			shadowOf(dialog).clickOnItem(item);
		// In SelectButton.onClick a single-choice pick already cancels the dialog, so OK is
		// pressed only for a multiple-choice dialog that is still open.
		if (dialog.isShowing())
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	private static ListView results(MainActivity activity) throws InterruptedException {
		TestSupport.view(activity, R.id.btnHladat).performClick();
		TestSupport.idle();
		ListView list = (ListView) TestSupport.view(activity, R.id.list);
		// The list becomes visible only once the results are in, so the wait is on its visibility.
		TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE);
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		return list;
	}

	@Test
	public void searchListsTodaysEventsUnderADateAndOpensTheDetail() throws Exception {
		MainActivity activity = searchScreen();
		ListView list = results(activity);
		// Three rows: a date header at position 0, then two events under it.
		assertEquals(3, list.getCount());
		assertTrue(list.getItemAtPosition(0) instanceof DateHeaderItem);
		assertEquals("Popoluška", ((EventItem) list.getItemAtPosition(1)).title);
		// Row 2 is the second event. The scroll view is shown once its detail has loaded.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		TestSupport.idle();
		View scroll = TestSupport.view(activity, R.id.scroll);
		TestSupport.waitFor(() -> scroll.getVisibility() == View.VISIBLE);
		assertEquals("Mozart a Haydn v podaní domáceho orchestra.", ((TextView) TestSupport.view(activity, R.id.popis)).getText().toString());
		// The time label is the header's date text followed by the start time in parentheses.
		assertEquals(((DateHeaderItem) list.getItemAtPosition(0)).text + " (19:00)", ((TextView) TestSupport.view(activity, R.id.cas)).getText().toString());
		// The phone row starts a dial intent for the event's number.
		TestSupport.view(activity, R.id.telefon).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+421411234567", dial.getDataString());
	}

	@Test
	public void noEventsShowsTheMessage() throws Exception {
		MainActivity activity = searchScreen();
		((EditText) TestSupport.view(activity, R.id.editText)).setText("nothing like this");
		TestSupport.view(activity, R.id.btnHladat).performClick();
		TestSupport.waitForDialog(activity.getLocalizedString(R.string.ziadne_podujatie));
	}

	@Test
	public void chosenTypesAndTermFeedTheSearch() throws Exception {
		MainActivity activity = searchScreen();
		SelectButton types = (SelectButton) TestSupport.view(activity, R.id.spinPodujatie);
		SelectButton term = (SelectButton) TestSupport.view(activity, R.id.spinTermin);
		// Nothing is checked yet, so the label is the placeholder.
		assertEquals("All", types.getText().toString());
		// Items 3 and then 2 are checked. The label lists checked items in item order, not click
		// order, so index 2 comes first: Exhibitions, Sport.
		choose(types, 3, 2);
		assertEquals("Exhibitions, Sport", types.getText().toString());
		// Term item 2 shows the date row, whose second date button reads Tomorrow.
		choose(term, 2);
		assertEquals(View.VISIBLE, TestSupport.view(activity, R.id.datum).getVisibility());
		assertEquals("Tomorrow", ((TextView) TestSupport.view(activity, R.id.btnDatum2)).getText().toString());
		// Term item 1 is Tomorrow itself, which hides the date row again.
		choose(term, 1);
		assertEquals("Tomorrow", term.getText().toString());
		assertEquals(View.GONE, TestSupport.view(activity, R.id.datum).getVisibility());
		ListView list = results(activity);
		// With these types and this term, the header is followed by the two matching events.
		assertEquals(3, list.getCount());
		assertEquals("Žilina na starých pohľadniciach", ((EventItem) list.getItemAtPosition(1)).title);
		assertEquals("Hokej: Žilina – Nitra", ((EventItem) list.getItemAtPosition(2)).title);
	}
}
