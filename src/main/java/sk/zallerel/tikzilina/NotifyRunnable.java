/*
 * Posted by the loader once a bitmap is cached, so the adapter refreshes its views.
 */
package sk.zallerel.tikzilina;

class NotifyRunnable implements Runnable {

	final LoaderRunnable parent;
	final ItemAdapter ad;

	NotifyRunnable(LoaderRunnable parent, ItemAdapter ad) {
		this.parent = parent;
		this.ad = ad;
	}

	@Override
	public void run() {
		ad.notifyDataSetChanged();
	}
}
