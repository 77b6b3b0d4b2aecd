/*
 * Click listener that opens the search fragment's date picker for one slot, index 0 or 1, of its
 * dates array.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class DateButtonClickListener implements View.OnClickListener {
	final KamSearchFragment fragment;
	final int dateIndex;

	DateButtonClickListener(KamSearchFragment fragment, int dateIndex) {
		this.fragment = fragment;
		this.dateIndex = dateIndex;
	}

	@Override
	public void onClick(View v) {
		fragment.showDatePicker(dateIndex);
	}
}
