/*
 * Tap handler for the landmark list: a row with no child rows opens MemorialFragment for its id,
 * any other row opens a further LandmarkListFragment.
 */
package sk.zallerel.tikzilina;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener
implements AdapterView.OnItemClickListener{
	
	final LandmarkListFragment f;
	
	ListItemClickListener (LandmarkListFragment f)
	{
		this.f = f;
	}

	@Override
	public void onItemClick (AdapterView av, View v, int position, long id)
	{
		BaseFragment frag = this.f.isCategoryEmpty(id) ? MemorialFragment.newInstance(id) : LandmarkListFragment.newInstance(id);
		this.f.activity.showFragment(frag, true);
	}
	
}
