package sk.zallerel.tikzilina;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class AlertDialogHelper {
	AlertDialog dialog;
	LocalizedActivity activity;

	public AlertDialogHelper(LocalizedActivity activity, DialogConfig config) {
		this.activity = activity;
		AlertDialog the = (dialog = new AlertDialog.Builder(activity).create());
		config.helper = this;
		String text = resolveText(config.getTitle());
		if (null != text) the.setTitle(text);
		text = resolveText(config.getMessage());
		if (null != text) the.setMessage(text);
		text = resolveText(config.getPositiveButton());
		if (null != text) the.setButton(DialogInterface.BUTTON_POSITIVE, text, new OkClickListener(this, config));
		text = resolveText(config.getNegativeButton());
		if (null != text) the.setButton(DialogInterface.BUTTON_NEGATIVE, text, new DialogClickHandler(this, config));
		text = resolveText(config.getNeutralButton());
		if (null != text) the.setButton(DialogInterface.BUTTON_NEUTRAL, text, new DialogDismissListener(this, config));
		the.setOnCancelListener(new CancelListener(this, config));
		the.setOnDismissListener(new DismissListener(this, config));
		the.setCancelable(true);
		the.show();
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
