/*
 * Builds and at once shows an AlertDialog from a DialogConfig. Each text slot is turned into a
 * string, and a separate listener class is wired to each button and to cancel and dismiss. The
 * config gets a back-reference to this helper before any listener is made, so a listener holding
 * the config can reach the dialog. showError logs the exception and posts an error dialog through
 * runOnUiThread, so it can be called from a background thread.
 */
package sk.zallerel.tikzilina;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class AlertDialogHelper {
	AlertDialog dialog;
	LocalizedActivity activity;

	public AlertDialogHelper(LocalizedActivity activity, DialogConfig config) {
		this.activity = activity;
		dialog = new AlertDialog.Builder(activity).create();
		config.helper = this;
		String text = resolveText(config.getTitle());
		// A slot that resolves to null is left out, so a button with a null label is never added
		// to the dialog.
		if (null != text) dialog.setTitle(text);
		text = resolveText(config.getMessage());
		if (null != text) dialog.setMessage(text);
		text = resolveText(config.getPositiveButton());
		if (null != text) dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new OkClickListener(this, config));
		text = resolveText(config.getNegativeButton());
		if (null != text) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, new DialogClickHandler(this, config));
		text = resolveText(config.getNeutralButton());
		if (null != text) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, new DialogDismissListener(this, config));
		dialog.setOnCancelListener(new CancelListener(this, config));
		dialog.setOnDismissListener(new DismissListener(this, config));
		dialog.setCancelable(true);
		dialog.show();
	}

	// texts are either string resource ids or plain objects
	private String resolveText(Object obj) {
		String text = null;
		if (null == obj)
			text = null;
		else if (obj instanceof Integer)
			text = activity.getLocalizedString((Integer)obj);
		else
			text = obj.toString();
		return text;
	}
	
	public static void showError(LocalizedActivity activity, Exception e) {
		App.log(e);
		activity.runOnUiThread(new ErrorDialogRunnable(activity, e));
	}
}
