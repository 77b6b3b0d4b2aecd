package sk.zallerel.tikzilina;

/**
 * A dialog that shows its value as the message, with an OK button.
 */
abstract class ActionHandler extends DialogConfig {

	/**
	 * Returns the message: a string resource id or any object.
	 */
	abstract Object getValue();

	@Override
	Object getMessage() {
		return getValue();
	}

	@Override
	Object getPositiveButton() {
		return android.R.string.ok;
	}
}
