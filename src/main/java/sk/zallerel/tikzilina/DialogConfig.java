package sk.zallerel.tikzilina;

/**
 * Texts and actions of a dialog shown by AlertDialogHelper. A text is a string resource id or any
 * object; null leaves it out. The actions default to doing nothing; override only the ones needed.
 */
abstract class DialogConfig {

	/**
	 * The helper showing this dialog. Nothing in this class sets it.
	 */
	AlertDialogHelper helper;

	Object getTitle() {
		return null;
	}

	Object getMessage() {
		return null;
	}

	Object getPositiveButton() {
		return null;
	}

	Object getNegativeButton() {
		return null;
	}

	Object getNeutralButton() {
		return null;
	}

	void onOk() {
	}

	void onNegative() {
	}

	void performAction() {
	}

	void onCancel() {
	}

	void onDismiss() {
	}
}
