/*
 * Builds a landmark page and wires its buttons to the map, gallery, web and opening-hours
 * handlers. onCreate reads the row, then climbs the pid chain to pick a menu color. onCreateView
 * fills the view and registers an ImagePreDrawListener, which after layout restores scroll and
 * starts the image load through LoadBitmapRunnable and SetBitmapRunnable. Those helpers read and
 * write the package-private fields imageView, preDrawListener, imageThread and bitmap, and the
 * scroll offset captured in onPause goes through onSaveInstanceState to restoreScrollPosition.
 */
package sk.zallerel.tikzilina;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one landmark row from the "static" table: title, HTML text, image and buttons for map,
 * gallery, web and opening hours. Data is loaded once in onCreate, before the first view, and kept across view
 * recreation.
 */
public class MemorialFragment
extends BaseFragment
{
	long landmarkId;
	String title;
	private String htmlContent;
	String openingHours;
	private double latitude;
	private double longitude;
	String imageName;
	private boolean hasGallery;
	String webUrl;
	private boolean loaded;
	private int menuColor;
	private ScrollView scrollView;
	/**
	 * Holds content height first and scroll offset second, so the offset can be scaled when the
	 * content height changes.
	 */
	private int[] savedScroll;
	ImageView imageView;
	/**
	 * Non-null only while the pre-draw listener is registered; ImagePreDrawListener clears it on
	 * its first run.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	/**
	 * Left set after the thread finishes; only onDestroyView clears it.
	 */
	Thread imageThread;
	Bitmap bitmap;
	
	public static MemorialFragment newInstance (long id)
	{
		App.log("pid", id);
		Bundle args = new Bundle();
		args.putLong("id", id);
		MemorialFragment f = new MemorialFragment();
		f.setArguments(args);
		return f;
	}
	
	private void setupButtons (View rootView)
	{
		View map = rootView.findViewById(R.id.btnMapa);
		// Exactly 0.0 for both coordinates counts as no location and hides the map button.
		if(this.latitude == 0.0d && this.longitude == 0.0d)
		{
			map.setVisibility(View.GONE);
		}
		else
		{
			map.setOnClickListener(new MapClickListener(this));
		}
		View gallery = rootView.findViewById(R.id.btnGaleria);
		if(!this.hasGallery)
		{
			gallery.setVisibility(View.GONE);
		}
		else
		{
			gallery.setOnClickListener(new GalleryClickListener(this));
		}
		View web = rootView.findViewById(R.id.btnWeb);
		if(this.webUrl.length() == 0)
		{
			web.setVisibility(View.GONE);
		}
		else
		{
			web.setOnClickListener(new WebClickListener(this));
		}
		View otv = rootView.findViewById(R.id.btnOtvaracie);
		// Opening-hours text shorter than 14 characters hides its button.
		if(this.openingHours.length() < 14)
		{
			otv.setVisibility(View.GONE);
		}
		else
		{
			otv.setOnClickListener(new OpeningHoursClickListener(this));
		}
	}
	
	private void registerPreDrawListener (View rootView)
	{
		//Load image on predraw, when size of ImageView is known
		this.preDrawListener = new ImagePreDrawListener(this, rootView);
		//Remember to unregister listener
		rootView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
	}
	
	@Override
	public View onCreateView (LayoutInflater li, ViewGroup container, Bundle savedInstanceState)
	{
		View root = li.inflate(R.layout.fragment_pamiatka, container, false);
		this.scrollView = (ScrollView)root.findViewById(R.id.scroll);
		// title stays null when onCreate found no row; then the buttons are hidden, no listener is
		// registered and imageView stays null.
		if(this.title == null)
		{
			root.findViewById(R.id.tlacitka).setVisibility(View.GONE);
		}
		else
		{
			// Trailing whitespace is cut from the parsed HTML: l walks back from the end and g
			// counts skipped characters. For "Text" plus two line breaks (length 6), l stops at 3
			// with g = 2, so subSequence(0, 4) keeps "Text"; all-whitespace text gives l = -1 and
			// an empty result.
			CharSequence t = Html.fromHtml(this.htmlContent);
			int l, g;
			g = 0;
			for(l = t.length(); --l >= 0; ++g)
			{
				if(!Character.isWhitespace(t.charAt(l)))
					break;
			}
			if(g > 0)
			{
				t = t.subSequence(0, l + 1);
			}
			((TextView)root.findViewById(R.id.nadpis)).setText(this.title);
			TextView text = (TextView)root.findViewById(R.id.text);
			text.setText(t);
			// LinkMovementMethod makes the links inside the HTML respond to taps.
			text.setMovementMethod(LinkMovementMethod.getInstance());
			text.setLinksClickable(true);
			
			this.imageView = (ImageView)root.findViewById(R.id.image);
			setupButtons(root);
			// Usually null here, since onDestroyView clears it; the image then arrives through
			// ImagePreDrawListener.
			this.imageView.setImageBitmap(this.bitmap);
			registerPreDrawListener(root);
		}
		return root;
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs the query only on first creation, before the first view is made.
		if(!this.loaded)
		{
			// The saved scroll is read only on the first onCreate of this instance, when it is
			// built from saved state.
			if(savedInstanceState != null)
			{
				this.savedScroll = savedInstanceState.getIntArray("scroll");
			}
			this.loaded = true;
			this.landmarkId = getArguments().getLong("id");
			String lf = DatabaseHelper.getLanguageFilter().columnPrefix;
			synchronized(DatabaseHelper.LOCK)
			{
				DatabaseHelper h = null;
			    SQLiteDatabase rdb = null;
			    Cursor c = null;
			    try
			    {
					h = new DatabaseHelper(this.activity);
					rdb = h.getReadableDatabase();
					long pid, id;
					c = rdb.query("static", new String[] {lf + "nazov", lf + "obsah", "foto", "lat", "lng",
							"fotogaleria", lf + "otvaracie", lf + "web", "web", "pid"},
							"id = " + this.landmarkId, null, null, null, null);
					if(c.moveToFirst())
					{
						this.title = c.getString(0);
						this.htmlContent = c.getString(1);
						this.imageName = c.getString(2);
						this.latitude = c.getDouble(3);
						this.longitude = c.getDouble(4);
						this.hasGallery = c.getInt(5) != 0;
						this.openingHours = c.getString(6);
						this.webUrl = c.getString(7);
						// An empty language-specific web column falls back to the plain "web"
						// column.
						if(this.webUrl.length() == 0)
						{
							this.webUrl = c.getString(8);
						}
						setTitle(this.title);
						id = c.getLong(9);
						c.close();
						//walk up the parents to the entry whose parent is 23; its id selects the menu color
						do
						{
							// Example: parent 30, row 30 has pid 25, row 25 has pid 23, so the
							// loop ends with pid = 25. If a row is missing, it stops with pid at
							// that id.
							pid = id;
							c = rdb.query("static", new String[] {"pid"},
									"id = " + pid, null, null, null, null);
							if(c.moveToFirst())
							{
								id = c.getLong(0);
								c.close();
								if(id != 23)
									continue;
								// This cursor is already closed; nulling it keeps the finally
								// block from closing it twice. On a missing row the break leaves c
								// open for finally.
								c = null;
							}
							break;
						}
						while(true);
						try
						{
							// The color index is pid minus 24, so pid 25 picks entry 1; an index
							// outside the array throws, is logged and leaves menuColor at 0.
							this.menuColor = this.activity.resources.getIntArray(R.array.colorMenuArr)[(int)(pid - 24)];
							this.activity.setMenuColor(this.menuColor);
						}
						catch(Exception e)
						{
							App.log(e);
						}
					}
                }
			    finally
			    {
			        if(c != null)
			        {
			        	c.close();
			        }
			        if(rdb != null)
			        {
			        	rdb.close();
			        }
			        if(h != null)
			        {
			        	h.close();
			        }
			    }
			}
		}
	}
	
	// every view, a recreated one too, reapplies the saved menu color
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.activity.setMenuColor(this.menuColor);
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(this.savedScroll != null)
		{
			outState.putIntArray("scroll", this.savedScroll);
		}
	}
	
	@Override
	public void onPause ()
	{
		// Captured while the views still exist: the content child's height and the scroll offset
		// are stored as a pair.
		this.savedScroll = this.scrollView == null ? null :
				new int[] {this.scrollView.getChildAt(0).getHeight(), this.scrollView.getScrollY()};
		super.onPause();
	}
	
	@Override
	public void onDestroyView ()
	{
		// The loader thread is interrupted, and clearing the field lets the next view start a
		// fresh load.
		if(this.imageThread != null)
		{
			this.imageThread.interrupt();
			this.imageThread = null;
		}
		if(this.bitmap != null)
		{
			// After recycle the bitmap cannot be drawn; nulling it makes ImagePreDrawListener load
			// it again for a new view.
			this.bitmap.recycle();
			this.bitmap = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Called by ImagePreDrawListener once layout has given the content its height.
	 */
	final void restoreScrollPosition ()
	{
		// Applies only while the view is at the top, so a scroll already made is kept. Example:
		// saved height 2000 and offset 500 with new height 1000 gives 500 / 2000 * 1000 = 250.
		if(this.scrollView.getScrollY() == 0 && this.savedScroll != null)
		{
			//restore the saved scroll position, scaled by the current and the saved content height
			
			this.scrollView.setScrollY(Math.round((float)this.savedScroll[1]
					                   / this.savedScroll[0] * this.scrollView.getChildAt(0).getHeight()));
			
		}
	}
}
