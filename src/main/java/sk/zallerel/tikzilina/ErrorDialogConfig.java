/*
 * Configures an error dialog with a single OK button, whose message is the localized text of the
 * exception held by the ErrorDialogRunnable.
 */
package sk.zallerel.tikzilina;

class ErrorDialogConfig extends DialogConfig {

	final ErrorDialogRunnable parent;

	ErrorDialogConfig(ErrorDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	Object getPositiveButton() {
		return android.R.string.ok;
	}

	@Override
	Object getMessage() {
		return parent.e.getLocalizedMessage();
	}
}
