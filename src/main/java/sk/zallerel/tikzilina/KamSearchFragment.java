/*
 * Search form: the user picks event types from a multi-select, a term from three choices, optional
 * dates, and search text. search() packs these into an EventListFragment that is shown on top. The
 * two Calendars in dates are shared with DatePickerListener, which writes picked dates into them.
 * They are saved in the instance state as c0 and c1, so a recreated fragment keeps them. Small
 * listener classes call back into showDatePicker, updateDateLabels and search.
 */
package sk.zallerel.tikzilina;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KamSearchFragment extends BaseFragment {
	private SelectButton eventSpinner, termSpinner;
	private EditText searchText;
	View dateLayout;
	private SimpleDateFormat dateFormat;
	private TextView[] dateButtons = new TextView[2];
	Calendar[] dates;


	final void search() {
		// bit mask of the selected event types
		int typ = 0;
		boolean[] checked = eventSpinner.getSelectedItems();
		// Item i sets bit i, so checked items 0 and 2 give 1 | 4 = 5.
		for (int i = 0; i < checked.length; i++)
			if (checked[i])
				typ |= 1 << i;
		// den is the term position, where 2 shows the date row. Both dates are sent whatever term
		// is chosen.
		int den = termSpinner.getSelectedItemPosition();
		EventListFragment fragment = EventListFragment.newInstance(
			searchText.getText().toString(), typ, den, dates[0].getTimeInMillis(), dates[1].getTimeInMillis()
		);
		activity.showFragment(fragment, true);
	}
	
	/**
	 * Called by the picker and term listeners. It needs onCreateView to have filled dateButtons.
	 */
	final void updateDateLabels() {
		for (int i = 0; i < 2; i++)
			dateButtons[i].setText(formatDate(dates[i]));
	}

	private String formatDate(Calendar date) {
		// Compares by year and day of year. Today gives the dnes string, tomorrow the zajtra
		// string, and any other day the localized date format.
		Calendar dnes = Calendar.getInstance();
		int dnesDen = dnes.get(Calendar.DAY_OF_YEAR);
		if (dnes.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
			int den = date.get(Calendar.DAY_OF_YEAR);
			if (den == dnesDen)
				return activity.getLocalizedString(R.string.dnes);
		}
		// Tomorrow is found by adding a day to the current Calendar, so the last day of a year
		// still matches the first day of the next.
		dnes.add(Calendar.DAY_OF_YEAR, 1);
		if (dnes.get(Calendar.YEAR) == date.get(Calendar.YEAR) && dnes.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR))
			return activity.getLocalizedString(R.string.zajtra);
		return dateFormat.format(date.getTime());
	}

	void showDatePicker(int i) {
		int y = dates[i].get(Calendar.YEAR);
		int m = dates[i].get(Calendar.MONTH);
		int d = dates[i].get(Calendar.DAY_OF_MONTH);
		// Opens the picker on the date already in slot i, and DatePickerListener writes the result
		// back to the same slot.
		new DatePickerDialog(activity, new DatePickerListener(this, i), y, m, d).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_kam, container, false);
		Resources resources = getResources();
		String[] menuItems = resources.getStringArray(R.array.menu);
		setTitle(menuItems[6]);
		
		searchText = (EditText)view.findViewById(R.id.editText);
		dateLayout = view.findViewById(R.id.datum);
		eventSpinner = (SelectButton)view.findViewById(R.id.spinPodujatie);
		eventSpinner.setItemsAndPlaceholder(
			activity.getLocalizedStringArray(R.array.podujatia), activity.getLocalizedString(R.string.vsetky)
		);
		String[] terms = {
			activity.getString(R.string.dnes),
			activity.getString(R.string.zajtra),
			activity.getString(R.string.od_do)
		};
		termSpinner = (SelectButton)view.findViewById(R.id.spinTermin);
		termSpinner.setItems(terms);
		termSpinner.setOnItemSelectedListener(new TermSelectListener(this));
		view.findViewById(R.id.btnHladat).setOnClickListener(new SearchClickListener(this));
		int[] buttonIds = { R.id.btnDatum1, R.id.btnDatum2 };
		for (int i = 0; i < 2; i++) {
			dateButtons[i] = (TextView)view.findViewById(buttonIds[i]);
			dateButtons[i].setOnClickListener(new DateButtonClickListener(this, i));
		}
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dateFormat needs the activity, so it is built here. dates is only created when null, so
		// an instance that already has them keeps them.
		dateFormat = new SimpleDateFormat(activity.getLocalizedString(R.string.datumFormat));
		if (null == dates) {
			dates = new Calendar[2];

			if (null == savedInstanceState) {
				// Defaults are now and the same time tomorrow.
				dates[0] = Calendar.getInstance();
				dates[1] = Calendar.getInstance();
				dates[1].add(Calendar.DAY_OF_YEAR, +1);
			} else {
				for (int i = 0; i < 2; i++) {
					dates[i] = Calendar.getInstance();
					// Restores the millisecond values that onSaveInstanceState wrote under c0 and
					// c1.
					dates[i].setTimeInMillis(savedInstanceState.getLong("c" + i));
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != dates)
			for (int i = 0; i < 2; i++)
				outState.putLong("c" + i, dates[i].getTimeInMillis());
	}
}
