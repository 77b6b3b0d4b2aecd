package sk.zallerel.tikzilina;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that opens a choice dialog titled by its hint: single choice when selected is null,
 * else multiple choice. Its label shows the choice, or the placeholder while nothing is checked.
 */
public class SelectButton extends Button
implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

	CharSequence hint;
	String[] items;
	boolean[] selected;
	int selectedIndex;
	private String placeholder;
	private SelectListener listener;

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hint from the layout is kept as the dialog title.
		hint = getHint();
		setOnClickListener(new SelectButtonClickListener(this));
	}

	public void setItems(String[] items) {
		this.items = items;
		updateLabel();
	}

	/**
	 * A fresh selected array switches the button to multiple choice with nothing checked. It must
	 * exist before setItems, because updateLabel reads it.
	 */
	public void setItemsAndPlaceholder(String[] items, String placeholder) {
		this.placeholder = placeholder;
		this.selected = new boolean[items.length];
		setItems(items);
	}

	public boolean[] getSelectedItems() {
		return selected;
	}

	public int getSelectedItemPosition() {
		return selectedIndex;
	}

	public void setOnItemSelectedListener(SelectListener listener) {
		this.listener = listener;
	}

	private void updateLabel() {
		if (selected == null) {
			// Needs a non-empty items array; selectedIndex starts at 0.
			setText(items[selectedIndex]);
			return;
		}
		StringBuilder label = new StringBuilder();
		for (int i = 0; i < items.length; i++)
			if (selected[i])
				label.append(label.length() > 0 ? ", " : "").append(items[i]);
		// Checked names are joined in item order: checking 3 then 2 shows "Exhibitions, Sport".
		setText(label.length() > 0 ? label : placeholder);
	}

	// single choice: a picked item closes the dialog
	@Override
	public void onClick(DialogInterface dialog, int which) {
		selectedIndex = which;
		dialog.cancel();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Only records the check. The label and the listener wait for onCancel.
		selected[which] = isChecked;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Single choice gets here through dialog.cancel() above. The listener gets selectedIndex
		// in both modes.
		updateLabel();
		if (listener != null)
			listener.onItemSelected(this, selectedIndex);
	}
}
