/*
 * Click listener for the search button that runs the fragment's search, which opens the result
 * list.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final KamSearchFragment fragment;

	SearchClickListener(KamSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.search();
	}
}
