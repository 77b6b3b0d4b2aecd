/*
 * Carries a decoded bitmap from the loader thread to a listener: LoaderRunnable posts it to the
 * request's handler, so onLoaded runs on that handler's thread.
 */
package sk.zallerel.tikzilina;

import android.graphics.Bitmap;

class BitmapCallbackRunnable implements Runnable {

	final LoaderRunnable parent;
	final ImageListener listener;
	final ImageRequest request;
	final Bitmap bmp;

	BitmapCallbackRunnable(LoaderRunnable parent, ImageListener listener, ImageRequest request, Bitmap bmp) {
		this.parent = parent;
		this.listener = listener;
		this.request = request;
		this.bmp = bmp;
	}

	@Override
	public void run() {
		listener.onLoaded(request, bmp);
	}
}
