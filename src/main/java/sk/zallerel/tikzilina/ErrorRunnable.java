/*
 * Delivers a download failure to the listener on the UI thread, passing along the WebDownloader
 * that produced it.
 */
package sk.zallerel.tikzilina;

class ErrorRunnable implements Runnable {

	final DownloadTask parent;
	final DownloadListener callback;
	final Exception e;

	ErrorRunnable(DownloadTask parent, DownloadListener callback, Exception e) {
		this.parent = parent;
		this.callback = callback;
		this.e = e;
	}

	@Override
	public void run() {
		callback.onError(parent.request, e);
	}
}
