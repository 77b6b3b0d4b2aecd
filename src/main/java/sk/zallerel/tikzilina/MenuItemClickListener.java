/*
 * Reports a click on a MenuButton to the layout's listener with the button's image index. Clicks
 * are ignored when the index is negative or no listener is set.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {

	final DivneMenuLayout view;

	MenuItemClickListener(DivneMenuLayout view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MenuButton button = (MenuButton) v;
		int i = button.item.imageIndex;
		if (i >= 0) {
			if (view.listener != null) {
				view.listener.onItemSelected(i);
			}
		}
	}
}
