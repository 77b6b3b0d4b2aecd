/*
 * Writes the date picked in a DatePickerDialog into one slot of the search fragment's dates, then
 * refreshes the date button labels.
 */
package sk.zallerel.tikzilina;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
	final KamSearchFragment fragment;
	final int dateIndex;

	DatePickerListener(KamSearchFragment fragment, int dateIndex) {
		this.fragment = fragment;
		this.dateIndex = dateIndex;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only year, month and day are set, so the time of day already in the Calendar is kept.
		// monthOfYear is zero-based, which matches Calendar.MONTH.
		fragment.dates[dateIndex].set(Calendar.YEAR, year);
		fragment.dates[dateIndex].set(Calendar.MONTH, monthOfYear);
		fragment.dates[dateIndex].set(Calendar.DAY_OF_MONTH, dayOfMonth);
		fragment.updateDateLabels();
	}
}
