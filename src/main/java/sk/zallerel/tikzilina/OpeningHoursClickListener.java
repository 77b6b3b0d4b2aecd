/*
 * Button handler that opens OpeningHoursFragment with the landmark title and opening-hours text,
 * both read from the MemorialFragment.
 */
package sk.zallerel.tikzilina;

import android.view.View;

class OpeningHoursClickListener
implements View.OnClickListener{
	
	final MemorialFragment f;
	
	OpeningHoursClickListener (MemorialFragment f)
	{
		this.f = f;
	}
	
	@Override public void onClick (View v)
	{
		this.f.activity.showFragment(OpeningHoursFragment.newInstance(this.f.title, this.f.openingHours), true);
	}
	
}
