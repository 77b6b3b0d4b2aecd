/*
 * Button handler on a landmark page that opens AlbumFragment with the landmark id and title, read
 * from the MemorialFragment at click time.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class GalleryClickListener
implements View.OnClickListener{
	
	final MemorialFragment f;
	
	GalleryClickListener (MemorialFragment f)
	{
		this.f = f;
	}
	
	@Override public void onClick (View v)
	{
		this.f.activity.showFragment(AlbumFragment.newInstance(this.f.landmarkId, this.f.title), true);
	}
	
}
