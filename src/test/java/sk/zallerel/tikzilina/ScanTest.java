/*
 * Robolectric tests of the top bar's QR button. A fake scanner is registered for the ZXing scan
 * intent, the button's request is answered with a chosen text, and the tests check that an address
 * starts a browser view intent while other text shows in a dialog.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	// a scanner app answers the top bar's QR button with the given text
	private static MainActivity scan(String text) {
		MainActivity activity = TestSupport.start();
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		// The package manager resolves the scan intent only because of this entry.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
		activity.findViewById(R.id.btnQr).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The result is matched to the button's call through the request's own intent, so the
		// activity receives it as the answer to that call.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
		// Runs what the result posted to the main looper before the caller checks anything.
		TestSupport.idle();
		return activity;
	}

	@Test
	public void addressOpensTheBrowser() {
		Intent browser = shadowOf(scan("http://www.example.org/qr")).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/qr", browser.getDataString());
	}

	@Test
	public void plainTextShowsInADialog() {
		scan("Marian Square 1");
		assertEquals("Marian Square 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
