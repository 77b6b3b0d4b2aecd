/*
 * Robolectric tests of the update flow against the replacement server. The first test does a full
 * download of data and images, then refetches one deleted image, then gets the up-to-date answer.
 * The other tests check that no start-up check runs without a network, and that an error answer
 * shows only on a check that is not silent.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Test
	public void downloadsDataAndImagesThenMissingImagesThenIsUpToDate() throws Exception {
		MainActivity activity = TestSupport.start();
		// On a first start, the offer carries the no-articles text, and Yes starts the download.
		TestSupport.waitForDialog(activity.getLocalizedString(R.string.clanky_ziadne)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File image = new File(ImageUrls.imagePath("katedrala"));
		TestSupport.waitFor(() -> !UpdateManager.getInstance().isNeverUpdated()
				&& UpdateManager.getInstance().findMissingImages(activity).length == 0);
		assertTrue(image.exists());
		// 1700000020 is the newest change in the server's data, as the error message in the last
		// test shows. All 20 rows must reach the static table.
		assertEquals(1700000020L, Prefs.preferences.getLong("aktualizacia", 0));
		try (DatabaseHelper helper = new DatabaseHelper(activity)) {
			assertEquals(20, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "static"));
		}

		// With the data current but one image gone, the next check offers the image update
		// instead.
		assertTrue(image.delete());
		UpdateManager.getInstance().checkForUpdates(activity, false);
		TestSupport.waitForDialog(activity.getLocalizedString(R.string.img_update)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(image::exists);

		UpdateManager.getInstance().checkForUpdates(activity, false);
		TestSupport.waitForDialog(activity.getLocalizedString(R.string.clanky_aktualne));
	}

	@Test
	public void noCheckOnStartWithoutANetwork() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TestSupport.start();
		// A fixed wait, since nothing is supposed to happen and so there is no event to wait for.
		Thread.sleep(500);
		TestSupport.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void errorAnswerShowsItsMessageOnlyWhenNotSilent() throws Exception {
		// A stored time above the server's newest change makes the server answer with an error.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("aktualizacia", 1800000000L).commit();
		MainActivity activity = TestSupport.start();
		Thread.sleep(500);
		TestSupport.idle();
		// Nothing shows after start-up, even though any check would get that error.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		UpdateManager.getInstance().checkForUpdates(activity, false);
		TestSupport.waitForDialog("last is newer than the newest change 1700000020");
	}
}
