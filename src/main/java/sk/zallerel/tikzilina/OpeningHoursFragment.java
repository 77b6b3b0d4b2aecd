/*
 * Shows opening-hours HTML in the landmark page layout. onCreate copies the title and text from
 * the arguments. onCreateView then hides the image and button views, puts a localized heading in
 * nadpis and renders the text with tappable links, using the landmark title as the page title.
 */
package sk.zallerel.tikzilina;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OpeningHoursFragment extends BaseFragment{
	
	private String title;
	private String text;
	
	public static OpeningHoursFragment newInstance(
			String title, String text)
	{
		Bundle args = new Bundle();
		args.putString("nazov", title);
		args.putString("text", text);
		 OpeningHoursFragment f = new  OpeningHoursFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override public View onCreateView (LayoutInflater li, ViewGroup container, Bundle savedInstanceState)
	{
		View c;
		
		int idx = 0;
		// Ids of the views hidden before the text is filled in; idx walks this array.
		final int[] arr = new int[] {R.id.image, R.id.tlacitka};
		View root = li.inflate(R.layout.fragment_pamiatka, container, false);
		while(true)
		{
			while(true)
			{
				// Once idx passes the last id, the heading and text are set and the view is
				// returned, the only exit from both loops.
				if(idx < arr.length)
				{
					c = root.findViewById(arr[idx]);
					if(c != null)
						break;
					++idx;
				}
				else
				{
					((TextView)root.findViewById(R.id.nadpis)).setText(this.activity.getLocalizedString(R.string.otvaracie));
					// text is read from the field, set in onCreate.
					c = root.findViewById(R.id.text);
					((TextView)c).setText(Html.fromHtml(text));
					((TextView)c).setMovementMethod(LinkMovementMethod.getInstance());
					((TextView)c).setLinksClickable(true);
					setTitle(this.title);
					return root;
				}
				break;
			}
			// The view found for arr[idx] is hidden and idx moves on to the next id.
			c.setVisibility(View.GONE);
			++idx;
		}
	}
	
	@Override public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments both fields stay null.
		if(args != null)
		{
			this.title = args.getString("nazov");
			this.text = args.getString("text");
		}
	}
	
}
