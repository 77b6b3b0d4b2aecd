/*
 * Carries an image load failure from the loader thread to a listener, posted to the request's
 * handler so that onError runs there.
 */
package sk.zallerel.tikzilina;

class ErrorCallbackRunnable implements Runnable {

	final LoaderRunnable parent;
	final ImageListener listener;
	final ImageRequest request;
	final Exception e;

	ErrorCallbackRunnable(LoaderRunnable parent, ImageListener listener, ImageRequest request, Exception e) {
		this.parent = parent;
		this.listener = listener;
		this.request = request;
		this.e = e;
	}

	@Override
	public void run() {
		listener.onError(request, e);
	}
}
