/*
 * Native graphics mode lets the window really be drawn into a bitmap. Settling runs the main
 * looper in timed steps and redraws the whole screen after each step, so the saved image is the
 * last frame. If the drawer opened, it is closed with Back before the texts are collected.
 */
package sk.zallerel.tikzilina;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: starts the replacement server, launches MainActivity under Robolectric,
 * lets its start-up run, prints the texts on the screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		stubs.CityServer.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size as laid out by setup. It is reused for every
		// redraw and then saved.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		settle(screen, bitmap);
		// the drawer opens by itself on a first start; Back closes it, as a user would
		if (activity.navigationDrawer.isDrawerOpen()) {
			activity.onBackPressed();
			settle(screen, bitmap);
		}
		printTexts(screen);
		// A dialog has its own window, so its texts are not under the activity's decor view.
		if (ShadowDialog.getLatestDialog() != null)
			printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		String file = System.getProperty("screenshot", "target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static void settle(View screen, Bitmap bitmap) throws InterruptedException {
		// Forty steps of 50 ms each, about two seconds in all. Each step also sleeps in real time,
		// so work on other threads can post back before the looper runs.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			screen.draw(new Canvas(bitmap));
		}
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all its children, and empty texts are not
		// printed.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
