/*
 * Posted when a landmark has no image name; it sets the MemorialFragment's ImageView to GONE so it
 * takes no space in the layout.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class HideImageRunnable implements Runnable{
	
	final ImagePreDrawListener listener;
	
	HideImageRunnable (ImagePreDrawListener imagePreDrawListener)
	{
		this.listener = imagePreDrawListener;
	}
	
	@Override
	public void run ()
	{
		this.listener.f.imageView.setVisibility(View.GONE);
	}
	
}
