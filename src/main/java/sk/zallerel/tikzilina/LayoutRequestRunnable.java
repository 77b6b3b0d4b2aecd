/*
 * Wraps a requestLayout call on a DivneMenuLayout so it can be posted and run later.
 */
package sk.zallerel.tikzilina;

class LayoutRequestRunnable implements Runnable {

	final DivneMenuLayout view;

	LayoutRequestRunnable(DivneMenuLayout view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestLayout();
	}
}
