/*
 * Base for list rows, with a factory that turns the downloaded data array into rows. Each data row
 * is read as title, place, day, time and id at indexes 0 to 4. A DateHeaderItem is inserted
 * whenever the day differs from the previous row's, so rows must arrive grouped by day: days A, A,
 * B give header A, event, event, header B, event.
 */
package sk.zallerel.tikzilina;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ListItem implements AdapterItem {
	
	public static ListItem[] parseItems(LocalizedActivity activity, JSONArray data) throws JSONException {
		DateHeaderItem.headerHeight = activity.resources.getDimensionPixelSize(R.dimen.kamlist_header);
		String lastDate = null;
		// The capacity covers every event plus one header, and more headers just grow the list.
		ArrayList<ListItem> items = new ArrayList<ListItem>(data.length() + 1);
		for (int i = 0; i < data.length(); i++) {
			JSONArray row = data.getJSONArray(i);
			String day = row.getString(2);
			if (null == lastDate || !lastDate.equals(day)) {
				lastDate = day;
				items.add(new DateHeaderItem(day));
			}
			items.add(new EventItem(
				row.getString(0), // title
				row.getString(1), // place
				row.getString(3), // time
				row.getLong(4) // id
			));
		}
		return items.toArray(new ListItem[items.size()]);
	}
}
