/*
 * Lists the child rows of one category from the "static" table and opens the next level on tap.
 * onCreate runs two queries once per instance, first the category title and then its children
 * ordered by pos. It keeps the LandmarkItem array in a field, so onCreateView can rebuild the
 * ListView after view recreation. ListItemClickListener calls isCategoryEmpty to choose between
 * another list and a MemorialFragment, and every query holds DatabaseHelper.LOCK while opening and
 * closing its own helper, database and cursor.
 */
package sk.zallerel.tikzilina;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class LandmarkListFragment
extends BaseFragment
{
	/**
	 * Set on the first onCreate so the queries are not repeated while this instance lives.
	 */
	public boolean loaded;
	/**
	 * Stays null when the category row is not found; onCreateView then shows the list without an
	 * adapter.
	 */
	public LandmarkItem[] landmarks;
	
	/**
	 * The category id is stored in the arguments under "zaradenie", which onCreate reads back.
	 */
	public static LandmarkListFragment newInstance (long categoryId)
	{
		Bundle args = new Bundle();
		args.putLong("zaradenie", categoryId);
		LandmarkListFragment f = new LandmarkListFragment();
		f.setArguments(args);
		return f;
	}
	
	/**
	 * True when no row has pid equal to categoryId, that is, the row has no children. No language
	 * filter is added, so children in any language count.
	 */
	boolean isCategoryEmpty (long categoryId)
	{
		boolean empty = false;
		synchronized(DatabaseHelper.LOCK)
		{
			DatabaseHelper h = null;
		    SQLiteDatabase rdb = null;
		    Cursor c = null;
		    try
		    {
				h = new DatabaseHelper(this.activity);
				rdb = h.getReadableDatabase();
				c = rdb.query("static", new String[] {"id"},
						"pid = " + categoryId, null, null, null, null);
				// moveToFirst returns false only for an empty result, so a single row decides the
				// answer.
				empty = !c.moveToFirst();
            }
		    finally
		    {
		        // Resources are closed in reverse order of opening, each null-checked because an
		        // exception may occur before it is assigned.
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
		return empty;
}
	
	@Override public View onCreateView (LayoutInflater li, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = li.inflate(R.layout.fragment_list, container, false);
		if(this.landmarks != null)
		{
			ListView lv = (ListView)rootView.findViewById(R.id.list);
			lv.setAdapter(new ItemAdapter(this.landmarks, li));
			lv.setOnItemClickListener(new ListItemClickListener(this));
		}
		return rootView;
	}
	
	@Override public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!this.loaded)
		{
			this.loaded = true;
			long categoryId = getArguments().getLong("zaradenie");
			LanguageFilter language = DatabaseHelper.getLanguageFilter();
			// columnPrefix selects the language-specific columns; whereClause limits rows to that
			// language.
			String lf = language.columnPrefix;
			String filter = language.whereClause;
			synchronized(DatabaseHelper.LOCK)
			{
				DatabaseHelper h = null;
			    SQLiteDatabase rdb = null;
			    Cursor c = null;
			    try
			    {
					h = new DatabaseHelper(this.activity);
					rdb = h.getReadableDatabase();
					c = rdb.query("static", new String[] {lf + "nazov"},
							"id = " + categoryId + " AND " + filter, null, null, null, null);
					// Without a matching category row nothing is listed and landmarks stays null.
					if(c.moveToFirst())
					{
						setTitle(c.getString(0));
						// The first cursor is closed here before c is reused, because the finally
						// block closes only the last one.
						c.close();
						ArrayList<LandmarkItem>  list = new ArrayList<LandmarkItem>();
						c = rdb.query("static", new String[] {"id", lf + "nazov", lf + "kratky", "foto"},
								"pid = " + categoryId + " AND " + filter, null, null, null, "pos ASC");
						if(c.moveToFirst())
						{
							do
							{
								// Column order follows the projection above and matches the
								// constructor's id, title, htmlText and imageName.
								list.add(new LandmarkItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
							}
							while (c.moveToNext());
						}
						this.landmarks = list.toArray(new LandmarkItem[list.size()]);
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
	
	@Override public void onResume ()
	{
		super.onResume();
		UpdateManager um = UpdateManager.getInstance();
		// When no update has ever been done, an update check starts and this fragment removes
		// itself from the back stack.
		if(um.isNeverUpdated())
		{
			um.checkForUpdates(this.activity, false);
			popFromBackStack();
		}
	}
	
	@Override public void onDestroyView ()
	{
		super.onDestroyView();
		// Cancels the image loads that LandmarkItem.bindView requested with the same first
		// argument 0.
		ImageCache.getInstance().cancel(0);
	}
	
}
