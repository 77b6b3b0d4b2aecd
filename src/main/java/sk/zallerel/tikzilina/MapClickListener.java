/*
 * Button handler that opens MapFragment for the current landmark id, read from the
 * MemorialFragment at click time.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class MapClickListener
implements View.OnClickListener{
	
	final MemorialFragment f;
	
	MapClickListener (MemorialFragment f)
	{
		this.f = f;
	}
	
	@Override public void onClick (View v)
	{
		this.f.activity.showFragment(MapFragment.newInstance(this.f.landmarkId), true);
	}
	
}
