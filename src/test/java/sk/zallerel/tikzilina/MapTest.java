/*
 * Robolectric tests of the map. They cover the section's markers, icons and camera, the user's
 * location, the camera and info window for a chosen place, and marker and info window clicks.
 * Markers, camera and listeners are read straight from the map's fields.
 */
package sk.zallerel.tikzilina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private static MapFragment show(MainActivity activity, MapFragment fragment) {
		activity.showFragment(fragment, true);
		TestSupport.idle();
		return (MapFragment) TestSupport.shown(activity);
	}

	private static Marker marker(GoogleMap map, String title) {
		// Takes the first marker with that title; get fails the test when no marker has it.
		return map.markers.stream().filter(m -> m.title.equals(title)).findFirst().get();
	}

	@Test
	public void markersWithCategoryIconsAndTheSelectedPlace() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		activity.selectMenuItem(8);
		TestSupport.idle();
		GoogleMap map = ((MapFragment) TestSupport.shown(activity)).map;
		// Section 8 shows seven places, and each marker's icon follows its category.
		assertEquals(7, map.markers.size());
		assertEquals(R.drawable.mapa0, marker(map, "Church of St. Barbara").icon.resourceId);
		assertEquals(R.drawable.mapa1, marker(map, "Rosenfeld Palace").icon.resourceId);
		// With no place chosen, the camera is at zoom 10 on the overview target.
		assertEquals(10, map.camera.zoom, 0);
		assertEquals(49.220166, map.camera.target.latitude, 1e-6);
		// A marker that has not been clicked or chosen has no snippet.
		assertNull(marker(map, "Budatín Castle").snippet);

		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(49.2);
		fix.setLongitude(18.7);
		// A simulated GPS fix becomes the map's location.
		shadowOf(locations).simulateLocation(fix);
		TestSupport.idle();
		assertEquals(49.2, map.myLocation.getLatitude(), 1e-6);

		map = show(activity, MapFragment.newInstance(44)).map;
		Marker selected = marker(map, "Budatín Castle");
		// For place 44 the info window is open and the snippet is plain text with no tags left.
		// The camera zooms to 14 on that marker.
		assertTrue(selected.infoWindowShown);
		assertTrue(selected.snippet.length() > 0 && !selected.snippet.contains("<"));
		assertEquals(14, map.camera.zoom, 0);
		assertEquals(selected.position.latitude, map.camera.target.latitude, 1e-6);

		// An id that matches no marker falls back to the overview zoom.
		map = show(activity, MapFragment.newInstance(999)).map;
		assertEquals(10, map.camera.zoom, 0);
	}

	@Test
	public void markerClickLoadsTheDescriptionAndInfoWindowOpensAnotherPlace() throws Exception {
		MainActivity activity = TestSupport.startWithData();
		MapFragment fragment = show(activity, MapFragment.newInstance(44));
		GoogleMap map = fragment.map;
		Marker hotel = marker(map, "Hotel Dubná Skala");
		// Returning false keeps the map's default click handling. The click fills the marker's
		// snippet with its description.
		assertFalse(map.markerClickListener.onMarkerClick(hotel));
		assertTrue(hotel.snippet.length() > 0);

		map.infoWindowClickListener.onInfoWindowClick(marker(map, "Budatín Castle"));
		TestSupport.idle();
		// The info window of the place already shown keeps the same fragment.
		assertSame(fragment, TestSupport.shown(activity));
		map.infoWindowClickListener.onInfoWindowClick(hotel);
		TestSupport.idle();
		// Another place's info window opens its detail screen.
		assertTrue(TestSupport.shown(activity) instanceof MemorialFragment);
	}
}
