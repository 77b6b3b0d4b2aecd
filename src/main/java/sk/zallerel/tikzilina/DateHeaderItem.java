/*
 * List row that cannot be selected and shows a day label above that day's events.
 */
package sk.zallerel.tikzilina;

import android.view.View;
import android.widget.TextView;

public final class DateHeaderItem extends ListItem {
	/**
	 * Top padding in pixels for every header but the first. ListItem.parseItems sets it from a
	 * dimension resource before any header is bound.
	 */
	public static int headerHeight;
	public String text;

	public DateHeaderItem(String day) {
		text = day;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public void bindView(ItemAdapter itemAdapter, View view, int position) {
		((TextView)view.findViewById(R.id.datum)).setText(text);
		// Row 0 gets no top padding so the list starts flush. Later headers get headerHeight to
		// space the day groups apart.
		view.setPadding(0, 0 == position ? 0 : headerHeight, 0, 0);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.list_kam_datum;
	}
}
