/*
 * When run, hands the activity and an ErrorDialogConfig built from this exception to a new
 * AlertDialogHelper.
 */
package sk.zallerel.tikzilina;

final class ErrorDialogRunnable implements Runnable {

	final LocalizedActivity activity;
	final Exception e;

	ErrorDialogRunnable(LocalizedActivity activity, Exception e) {
		this.activity = activity;
		this.e = e;
	}

	@Override
	public void run() {
		new AlertDialogHelper(this.activity, new ErrorDialogConfig(this));
	}
}
