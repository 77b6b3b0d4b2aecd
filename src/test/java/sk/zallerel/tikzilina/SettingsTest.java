/*
 * Robolectric tests of the screen opened by the settings button. One test chooses a language,
 * leaves settings and replays the relaunch intent into a fresh MainActivity, then checks texts,
 * titles and loaded data in that language. Another test checks the update entry's progress dialog
 * and the info page's owner, version and status bar colour.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static ListView settings(MainActivity activity) {
		activity.findViewById(R.id.btnSet).performClick();
		TestSupport.settle(activity);
		// The cast fails the test if the button put anything but a BasePreferenceFragment into the
		// container.
		return ((BasePreferenceFragment) TestSupport.shown(activity)).listView;
	}

	// chooses a language in settings, leaves them and starts the relaunch that follows
	private static MainActivity chooseLanguage(MainActivity activity, int choice) {
		// Position 0 is the language entry. In its choice dialog, 0 means the device language and
		// 1 means Slovak, as the test below shows.
		settings(activity).performItemClick(null, 0, 0);
		TestSupport.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		TestSupport.idle();
		activity.onBackPressed();
		TestSupport.idle();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		// Robolectric only records the started intent, so a new activity is built from it by hand.
		return Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
	}

	@Test
	public void languageChangeRelaunchesInTheChosenLanguage() throws Exception {
		// startWithData loads the server's data first, so the lists checked below have rows to
		// show.
		MainActivity activity = chooseLanguage(TestSupport.startWithData(), 1);
		assertEquals("sk", activity.getLocalizedString(R.string.lang));
		assertEquals("sk", App.appTag);
		activity.selectMenuItem(0);
		TestSupport.idle();
		assertEquals("Pamiatky", TestSupport.title(activity));
		activity.selectMenuItem(4);
		TestSupport.idle();
		assertEquals(1, ((ListView) TestSupport.view(activity, R.id.list)).getCount());

		// Device language after another one: texts and data both follow the device again
		activity = chooseLanguage(activity, 0);
		assertEquals("en", activity.getLocalizedString(R.string.lang));
		assertEquals("en", App.appTag);
		activity.selectMenuItem(0);
		TestSupport.idle();
		assertEquals("Sights", TestSupport.title(activity));
		ListView list = (ListView) TestSupport.view(activity, R.id.list);
		// The first row's heading shows that the data switched back to English as well, not only
		// the app's own texts.
		assertEquals("Churches", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nadpis)).getText().toString());
	}

	@Test
	public void updateButtonChecksAndInfoShowsOwnerAndVersion() throws Exception {
		MainActivity activity = TestSupport.start();
		ListView list = settings(activity);
		// Position 2 starts the update check, whose progress dialog is read at once without
		// idling. Position 3 opens the info page.
		list.performItemClick(null, 2, 2);
		assertEquals(activity.getLocalizedString(R.string.kontrola_aktualizacii),
				shadowOf((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		list.performItemClick(null, 3, 3);
		TestSupport.idle();
		assertTrue(TestSupport.shown(activity) instanceof InfoFragment);
		assertEquals(activity.getLocalizedString(R.string.info), TestSupport.title(activity));
		assertTrue(((TextView) TestSupport.view(activity, R.id.textVlastnik)).getText()
				.toString().startsWith("Owner: City of Žilina"));
		assertEquals("Version 1.0", ((TextView) TestSupport.view(activity, R.id.textVerzia)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.pozyva), activity.getWindow().getStatusBarColor());
	}
}
