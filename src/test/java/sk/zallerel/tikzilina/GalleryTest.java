/*
 * Robolectric tests of a landmark's photo gallery on a small 200 by 320 dp screen. They cover one
 * pager page per photo, the shown page's full image and its cache files, rebuilding a page after
 * the memory cache is cleared, and pinch and double-tap zoom. Zoom is checked through the scaled
 * width of the image.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h320dp")
public class GalleryTest {

	/**
	 * Landmark 43 has a gallery of three photos. Page 0 is instantiated through the adapter and
	 * awaited until ready.
	 */
	private static PhotoFragment openGallery() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		activity.showFragment(MemorialFragment.newInstance(43), true);
		TestSupport.idle();
		TestSupport.view(activity, R.id.btnGaleria).performClick();
		TestSupport.idle();
		ViewPager pager = (ViewPager) TestSupport.view(activity, R.id.pager);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		PhotoFragment photo = (PhotoFragment) pager.getAdapter().instantiateItem(pager, 0);
		TestSupport.waitFor(() -> photo.ready);
		return photo;
	}

	private static float width(PhotoFragment photo) {
		// The image width as currently scaled by the page's matrix.
		return new ImageBounds(photo, photo.imageMatrix, photo.imageWidth, photo.imageHeight).getScaledWidth();
	}

	// two fingers at x and x + spacing
	private static void pinch(PhotoFragment photo, int action, float spacing) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Both fingers share y = 100, so the distance between them equals spacing.
			coords[i].x = 20 + i * spacing;
			coords[i].y = 100;
		}
		photo.onTouch(photo.rootView, MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pagesPerPhotoAndTheShownPageGetsItsFullImage() throws Exception {
		PhotoFragment photo = openGallery();
		// Page 0, as the shown page, holds the full image, and both it and its s_ file are in the
		// cache directory.
		assertEquals("g1.jpg", ((ImgView) photo.rootView.findViewById(R.id.img2)).getImageName());
		assertTrue(new File(App.cacheDirPath + "g1.jpg").exists());
		assertTrue(new File(App.cacheDirPath + "s_g1.jpg").exists());

		// the page's view is made again after the memory cache was cleared
		RuntimeEnvironment.getApplication().onLowMemory();
		// Detaching and attaching the page makes its view again, so the full image must be found
		// once more.
		photo.getFragmentManager().beginTransaction().detach(photo).commit();
		photo.getFragmentManager().executePendingTransactions();
		photo.getFragmentManager().beginTransaction().attach(photo).commit();
		photo.getFragmentManager().executePendingTransactions();
		TestSupport.waitFor(() -> "g1.jpg".equals(((ImgView) photo.rootView.findViewById(R.id.img2)).getImageName()));
	}

	@Test
	public void pinchZoomStaysBetweenFittedAndNativeWidthAndDoubleTapShowsOneToOne() throws Exception {
		PhotoFragment photo = openGallery();
		// The fitted width matches the view width within one pixel.
		assertEquals(photo.rootView.getWidth(), photo.fitWidth, 1);
		photo.onTouch(photo.rootView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
		// The second finger goes down 100 pixels from the first, and later spacings are compared
		// with this one.
		pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
		// A spacing of 400 would mean four times the fitted width, past the native width. The
		// width is expected to stay fitted, so the step is refused rather than clamped.
		pinch(photo, MotionEvent.ACTION_MOVE, 400);
		assertEquals(photo.fitWidth, width(photo), 1);
		// 140 over 100 gives 1.4 times the fitted width.
		pinch(photo, MotionEvent.ACTION_MOVE, 140);
		assertEquals(photo.fitWidth * 1.4f, width(photo), 1);
		// 50 over 100 would fall below the fitted width, so 1.4 times is kept.
		pinch(photo, MotionEvent.ACTION_MOVE, 50);
		assertEquals(photo.fitWidth * 1.4f, width(photo), 1);

		// A double tap sets one image pixel per screen pixel, so the scaled width equals the image
		// width.
		assertTrue(new ZoomGestureListener(photo).onDoubleTap(null));
		assertEquals(photo.imageWidth, width(photo), 1);
	}
}
