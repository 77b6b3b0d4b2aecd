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
		return ((BasePreferenceFragment) TestSupport.shown(activity)).listView;
	}

	private static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.btnMenuText)).getText().toString();
	}

	@Test
	public void languageChangeRelaunchesInTheChosenLanguage() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		ListView list = settings(activity);
		list.performItemClick(null, 0, 0);
		TestSupport.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestSupport.idle();
		activity.onBackPressed();
		TestSupport.idle();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

		activity = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
		assertEquals("sk", activity.getLocalizedString(R.string.lang));
		assertEquals("sk", App.appTag);
		activity.selectMenuItem(0);
		TestSupport.idle();
		assertEquals("Pamiatky", title(activity));
		activity.selectMenuItem(4);
		TestSupport.idle();
		assertEquals(1, ((ListView) TestSupport.shown(activity).getView().findViewById(R.id.list)).getCount());
	}

	@Test
	public void updateButtonChecksAndInfoShowsOwnerAndVersion() throws Exception {
		MainActivity activity = TestSupport.start();
		ListView list = settings(activity);
		list.performItemClick(null, 2, 2);
		assertEquals(activity.getLocalizedString(R.string.kontrola_aktualizacii),
				shadowOf((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		list.performItemClick(null, 3, 3);
		TestSupport.idle();
		assertTrue(TestSupport.shown(activity) instanceof InfoFragment);
		assertEquals(activity.getLocalizedString(R.string.info), title(activity));
		assertTrue(((TextView) TestSupport.shown(activity).getView().findViewById(R.id.textVlastnik)).getText()
				.toString().startsWith("Owner: City of Žilina"));
		assertEquals("Version 1.0", ((TextView) TestSupport.shown(activity).getView().findViewById(R.id.textVerzia)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.pozyva), activity.getWindow().getStatusBarColor());
	}
}
