/*
 * Selectable list row for one event, whose row id is the event id. The label shows the title in
 * bold, followed by the place and then the time in parentheses, each only when non-empty.
 */
package sk.zallerel.tikzilina;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public final class EventItem extends ListItem {
	public String title, place, time;
	public long eventId;
	private Spanned spanned;

	public EventItem(String title, String place, String time, long eventId) {
		this.title   = title;
		this.place   = place;
		this.time    = time;
		this.eventId = eventId;
	}

	private Spanned buildLabel() {
		// The label is built once and cached in spanned, so later changes to the public fields do
		// not change the shown text. For title T, place P and time t the HTML is "<b>T</b> P (t)".
		if (null == spanned) {
			String text = "<b>" + title + "</b>";
			if (null != place && place.length() > 0)
				text += " " + place;
			if (null != time && time.length() > 0)
				text += " (" + time + ")";
			spanned = Html.fromHtml(text);
		}
		return spanned;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public long getId() {
		return eventId;
	}

	@Override
	public void bindView(ItemAdapter itemAdapter, View view, int position) {
		((TextView)view.findViewById(R.id.text)).setText(buildLabel());
	}

	@Override
	public int getLayoutRes() {
		return R.layout.list_kam;
	}
}
