/*
 * Both callbacks default to doing nothing, so a listener overrides only the ones it needs.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;

public abstract class ImageListener {

	public void onLoaded(ImageRequest request, Bitmap bmp) {
	}

	public void onError(ImageRequest request, Exception e) {
	}
}
