/*
 * Opens the detail fragment for a clicked event row. A click on a header row does nothing.
 */
package sk.zallerel.tikzilina;

import android.view.View;
import android.widget.AdapterView;

class EventListItemClickListener implements AdapterView.OnItemClickListener {
	final EventListFragment fragment;

	EventListItemClickListener(EventListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {
		BaseFragment dst = null;
		ListItem item = fragment.items[position];
		if (item instanceof EventItem) {
			EventItem eventItem = (EventItem)item;
			String date = "";
			// Walks back from the clicked row to the nearest header above it to get the event's
			// day. If no header is found, the date stays empty.
			for (int i = position - 1; i >= 0; i--)
				if (fragment.items[i] instanceof DateHeaderItem) {
					date = ((DateHeaderItem)fragment.items[i]).text;
					break;
				}
			dst = EventDetailFragment.newInstance(
				eventItem.title, eventItem.time, date, eventItem.place, id
			);
		}
        if (null != dst)
        	fragment.activity.showFragment(dst, true);
	}
}
