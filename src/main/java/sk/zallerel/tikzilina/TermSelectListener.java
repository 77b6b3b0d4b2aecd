/*
 * Shows the date range row only when term position 2 is selected, hides it otherwise, and
 * refreshes both date labels.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class TermSelectListener implements SelectListener {
	final KamSearchFragment fragment;

	TermSelectListener(KamSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(SelectButton spinner, int position) {
		fragment.dateLayout.setVisibility(2 == position ? View.VISIBLE : View.GONE);
		fragment.updateDateLabels();
	}
}
