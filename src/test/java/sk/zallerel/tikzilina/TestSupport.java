package sk.zallerel.tikzilina;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The one test helper: starts the app afresh (its static state reset) against the replacement
 * server in stubs/, and waits for work that comes back to the main thread.
 */
final class TestSupport {

	/**
	 * Static fields can outlive a single test, so the preferences, files path and update-check
	 * flag are cleared to make every start behave like a first one.
	 */
	static MainActivity start() {
		stubs.CityServer.start();
		Prefs.preferences = null;
		App.filesDirPath = null;
		try {
			// The flag is private and is reset by reflection; renaming it makes every test fail
			// here with an AssertionError.
			Field f = MainActivity.class.getDeclaredField("updateCheckStarted");
			f.setAccessible(true);
			f.set(null, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	// answers Yes to the start-up's update offer and waits for the data and its images
	static MainActivity startWithData() throws InterruptedException {
		MainActivity activity = start();
		// The update offer arrives from background work, so this polls until its Yes button
		// exists.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Done only once an update is recorded and every image is on disk.
		waitFor(() -> !UpdateManager.getInstance().isNeverUpdated()
				&& UpdateManager.getInstance().findMissingImages(activity).length == 0);
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// lets the drawer slide and animations run
	static void settle(MainActivity activity) {
		// Twenty rounds of 50 ms give the drawer one second; computeScroll drives its slide on
		// each round.
		for (int i = 0; i < 20; i++) {
			activity.findViewById(R.id.drawer_layout).computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, about ten seconds, each running the main looper so posted
		// results arrive.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	// waits until the newest dialog shows the given message
	static AlertDialog waitForDialog(String message) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Fragment shown(MainActivity activity) {
		// Pending transactions run first so a fragment just shown is the one found.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static View view(MainActivity activity, int id) {
		return shown(activity).getView().findViewById(id);
	}

	// the top bar's title
	static String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.btnMenuText)).getText().toString();
	}
}
