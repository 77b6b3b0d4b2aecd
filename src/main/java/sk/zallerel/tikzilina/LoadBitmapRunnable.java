/*
 * Body of the image thread started by ImagePreDrawListener: it decodes the landmark's image file,
 * scaled to the given size, into MemorialFragment.bitmap. On success it posts SetBitmapRunnable to
 * show the bitmap on the UI thread.
 */
package sk.zallerel.tikzilina;

class LoadBitmapRunnable implements Runnable{
	
	final ImagePreDrawListener listener;
	final int width;
	final int height;
	
	LoadBitmapRunnable (ImagePreDrawListener imagePreDrawListener, int width, int height)
	{
		this.listener = imagePreDrawListener;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run ()
	{
		try
		{
			this.listener.f.bitmap = BitmapUtils.decodeSampledBitmap(ImageUrls.imagePath(this.listener.f.imageName),
					this.width, this.height);
			// A null result leaves the ImageView unchanged.
			if(this.listener.f.bitmap != null)
				this.listener.f.activity.runOnUiThread(new SetBitmapRunnable(this));
		}
		catch(Exception e)
		{
			// Any failure while decoding is only logged, and the image area keeps what it showed.
			App.log(e);
		}
	}
	
}
