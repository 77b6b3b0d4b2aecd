/*
 * Runs on the UI thread after LoadBitmapRunnable succeeds, putting the decoded bitmap into the
 * MemorialFragment's ImageView, since views may only be changed on that thread.
 */
package sk.zallerel.tikzilina;

class SetBitmapRunnable implements Runnable{
	
	final LoadBitmapRunnable lbr;
	
	SetBitmapRunnable(LoadBitmapRunnable loadBitmapRunnable)
	{
		this.lbr = loadBitmapRunnable; 
	}
	
	@Override
	public void run()
	{
		this.lbr.listener.f.imageView.setImageBitmap(this.lbr.listener.f.bitmap);
	}
	
}
