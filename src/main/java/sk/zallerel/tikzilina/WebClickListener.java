/*
 * Click listener that starts a view intent for the landmark fragment's webUrl. The URL is read at
 * click time, so its current value is used.
 */
package sk.zallerel.tikzilina;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the landmark's web address in the browser.
 */
class WebClickListener
implements View.OnClickListener{
	
	final MemorialFragment f;
	
	WebClickListener (MemorialFragment f)
	{
		this.f = f;
	}
	
	@Override public void onClick (View v)
	{
		this.f.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.f.webUrl)));
	}
	
}
