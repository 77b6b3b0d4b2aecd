/*
 * One-shot pre-draw hook for a landmark page: on its first pass after layout it unregisters itself
 * and restores the saved scroll position. Then, if no bitmap is loaded or loading, it either hides
 * the image or starts a thread that decodes it at the ImageView's measured size.
 */
package sk.zallerel.tikzilina;

import android.view.View;
import android.view.ViewTreeObserver;

class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener{
	
	final MemorialFragment f;
	final View v;
	
	ImagePreDrawListener(MemorialFragment f, View view)
	{
		this.f = f;
		this.v = view;
	}
	
	@Override
	public boolean onPreDraw ()
	{
		// The fragment field doubles as a guard: it is cleared below, so any later call does
		// nothing.
		if(this.f.preDrawListener != null)
		{
			this.v.getViewTreeObserver().removeOnPreDrawListener(this.f.preDrawListener);
			this.f.preDrawListener = null;
			this.f.restoreScrollPosition();
			// imageThread stays set after the thread ends and only onDestroyView clears it, so one
			// view starts at most one load here.
			if(this.f.bitmap == null && this.f.imageThread == null)
			{
				if(this.f.imageName.length() == 0)
				{
					// onPreDraw runs on the UI thread, so runOnUiThread executes the runnable at
					// once.
					this.f.activity.runOnUiThread(new HideImageRunnable(this));
				}
				else
				{
					final int width = this.f.imageView.getWidth();
					final int height = this.f.imageView.getHeight();
					this.f.imageThread = new Thread(new LoadBitmapRunnable(this, width, height));
					this.f.imageThread.start();
				}
			}
		}
		// Returning false cancels this drawing pass; the listener is already removed, so only the
		// current frame is affected.
		return false;
	}
	
}
