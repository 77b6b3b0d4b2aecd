/*
 * Robolectric tests of three small rules. They cover the language filter that DatabaseHelper
 * builds from App.appTag, the sample size BitmapUtils picks for a bitmap, and the view types, ids
 * and clickability ItemAdapter gives a mixed list of date headers and events.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void languageFilterPicksColumnsAndBitWithEnglishForOtherLanguages() {
		// Each case holds a tag, the expected column prefix and the expected language bit. German
		// has no columns of its own, so it expects the English prefix and bit 2.
		String[][] cases = {{"sk", "", "1"}, {"pl", "pl_", "4"}, {"en", "en_", "2"}, {"de", "en_", "2"}};
		for (String[] c : cases) {
			App.appTag = c[0];
			LanguageFilter filter = DatabaseHelper.getLanguageFilter();
			assertEquals(c[1], filter.columnPrefix);
			assertEquals("(jazyk & " + c[2] + ") > 0", filter.whereClause);
		}
	}

	@Test
	public void sampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 2000;
		options.outHeight = 1000;
		// For a 2000x1000 image and a 300x200 request, halving to 1000x500 and then 500x250 keeps
		// both sides above the request. A third halving to 250x125 would not, so the result is 4.
		// A request as large as the image gives 1.
		assertEquals(4, BitmapUtils.calculateSampleSize(options, 300, 200));
		assertEquals(1, BitmapUtils.calculateSampleSize(options, 2000, 1000));
	}

	@Test
	public void adapterGivesOneViewTypePerLayoutAndRowsTheirIds() {
		EventItem event = new EventItem("Concert", "Hall", "19:00", 101);
		ListItem[] items = {new DateHeaderItem("1.1.2027"), event, new DateHeaderItem("2.1.2027"), event};
		ItemAdapter adapter = new ItemAdapter(items, LayoutInflater.from(RuntimeEnvironment.getApplication()));
		// There are only two types: 0 for a header and 1 for an event. An event row's id is its
		// event number, and a header row is not enabled.
		assertEquals(2, adapter.getViewTypeCount());
		assertEquals(0, adapter.getItemViewType(2));
		assertEquals(1, adapter.getItemViewType(3));
		assertEquals(101, adapter.getItemId(3));
		assertEquals(false, adapter.isEnabled(0));
	}
}
