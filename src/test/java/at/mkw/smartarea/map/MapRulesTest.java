/*
 * Each test launches the map screen first. The state tests drive MapManager directly and read the
 * bound buttons or the interaction state. The measurement tests clear the screen's map, build
 * their own MarkerManager on it and record its callbacks in Reported, so each check reads the
 * latest reported value; a null field means nothing, or null, was last reported.
 */
package at.mkw.smartarea.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.databinding.ObservableInt;

import at.mkw.smartarea.databinding.ActivityMapBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the map jobs rest on: which overlay button each interaction state shows, when the
 * camera counts as on the location, and MarkerManager's measurement and edge labels.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /**
     * A and B share a latitude and C lies north between them, so the three points form a proper
     * triangle.
     */
    private static final LatLng A = new LatLng(48.0, 16.0);
    private static final LatLng B = new LatLng(48.0, 16.1);
    private static final LatLng C = new LatLng(48.1, 16.05);

    @Test
    public void eachStateShowsItsOneOverlayButton() {
        MapScreen screen = MapScreen.launch();
        // Each row holds a state and, where present, the index in buttons of the one button it
        // shows; a one-element row means all four buttons are gone.
        int[][] visibleByState = {
                {MapManager.STATE_OFF_LOCATION}, {MapManager.STATE_MARKER_DRAG},
                {MapManager.STATE_ON_LOCATION, 0}, {MapManager.STATE_MARKER_CLICKED, 1},
                {MapManager.STATE_AREA_CLICKED, 2}, {MapManager.STATE_MAP_LONG_CLICKED, 3}};
        for (int[] expected : visibleByState) {
            screen.activity.mapManager.handleMapModeChange(expected[0]);
            ActivityMapBinding binding = screen.binding();
            View[] buttons = {binding.locationMarkerButton, binding.deleteMarkerButton,
                    binding.deleteAreaButton, binding.labelAreaButton};
            for (int i = 0; i < buttons.length; i++) {
                boolean shown = expected.length > 1 && expected[1] == i;
                assertEquals("state " + expected[0] + " button " + i,
                        shown ? View.VISIBLE : View.GONE, buttons[i].getVisibility());
            }
        }
    }

    @Test
    public void cameraCountsAsOnTheLocationWithinAHundredthDegreeOnEachAxis() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapScreen screen = MapScreen.launch();
        MapManager manager = screen.activity.mapManager;
        ObservableInt state = screen.binding().getInteractionState().state;
        // While no last-known location exists, a camera move leaves the state as it was.
        manager.handleMapModeChange(MapManager.STATE_MARKER_CLICKED);
        manager.onCameraChange(new CameraPosition(A, 12));
        assertEquals(MapManager.STATE_MARKER_CLICKED, state.get());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.3);
        shadowOf((LocationManager) screen.activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // From the location (48.2, 16.3), offsets of 0.005 and 0.009 are both within 0.01, giving
        // ON_LOCATION; a longitude offset of 0.011 exceeds it, giving OFF_LOCATION.
        manager.onCameraChange(new CameraPosition(new LatLng(48.205, 16.309), 12));
        assertEquals(MapManager.STATE_ON_LOCATION, state.get());
        manager.onCameraChange(new CameraPosition(new LatLng(48.2, 16.311), 12));
        assertEquals(MapManager.STATE_OFF_LOCATION, state.get());
    }

    /** Records what MarkerManager reports. */
    private static final class Reported implements MarkerManager.OnMeasurementChangedListener {
        Double distance;
        Double perimeter;
        Double area;

        @Override
        public void onDistanceChanged(Double value) {
            distance = value;
        }

        @Override
        public void onPerimeterChanged(Double value) {
            perimeter = value;
        }

        @Override
        public void onAreaChanged(Double value) {
            area = value;
        }
    }

    private GoogleMap map;

    private MarkerManager onEmptyMap(Reported reported) {
        MapScreen screen = MapScreen.launch();
        map = screen.map();
        // Clearing removes what the screen already put on the map, so the indices into map.markers
        // below count only what this manager adds.
        map.clear();
        return new MarkerManager(screen.activity, map, reported);
    }

    @Test
    public void measurementFollowsThePointCountDeletionAndDrag() {
        Reported reported = new Reported();
        MarkerManager manager = onEmptyMap(reported);

        manager.addMarker(A);
        assertNull(reported.distance);
        assertNull(reported.area);
        manager.addMarker(B);
        assertEquals(SphericalUtil.computeDistanceBetween(A, B), reported.distance, 1e-6);
        assertNull(reported.perimeter);
        manager.addMarker(C);
        assertNull(reported.distance);
        assertEquals(SphericalUtil.computeLength(Arrays.asList(A, B, C, A)), reported.perimeter, 1e-6);
        assertEquals(SphericalUtil.computeArea(Arrays.asList(A, B, C)), reported.area, 1e-6);

        // Each added point appends its marker and then its edge label to map.markers, so index 4
        // is C's marker and index 5 its label.
        Marker third = map.markers.get(4);
        LatLng moved = new LatLng(48.2, 16.05);
        third.setPosition(moved);
        // update makes the manager read the moved marker's new position and report the area again.
        manager.update(third);
        assertEquals(SphericalUtil.computeArea(Arrays.asList(A, B, moved)), reported.area, 1e-6);

        // Removing A leaves B and the moved point, a two-point line, so a distance is reported
        // again and the area goes null.
        assertTrue(manager.setSelectedMarker(map.markers.get(0)));
        manager.removeSelectedMarker();
        assertEquals(Arrays.asList(B, moved), Arrays.asList(manager.getGeoPoints()));
        assertEquals(SphericalUtil.computeDistanceBetween(B, moved), reported.distance, 1e-6);
        assertNull(reported.area);

        manager.removeAllMarkers();
        assertNull(reported.distance);
    }

    @Test
    public void edgeLabelsShowFromThreePointsAtTheMiddleOfTheEdgeEndingAtTheirPoint() {
        MarkerManager manager = onEmptyMap(new Reported());
        manager.setUseDistances(true);
        manager.addMarker(A);
        manager.addMarker(B);
        List<Marker> labels = new ArrayList<>();
        for (Marker marker : map.markers) {
            if (!marker.isDraggable()) {
                labels.add(marker);
            }
        }
        assertFalse(labels.get(0).isVisible() || labels.get(1).isVisible());

        manager.addMarker(C);
        labels.add(map.markers.get(5));
        // Label k sits at the middle of the edge that ends at point k: A's on C to A, B's on A to
        // B, C's on B to C, each within 1 m of the spherical midpoint.
        LatLng[][] edges = {{C, A}, {A, B}, {B, C}};
        for (int k = 0; k < 3; k++) {
            assertTrue(labels.get(k).isVisible());
            LatLng middle = SphericalUtil.interpolate(edges[k][0], edges[k][1], 0.5);
            assertTrue("label " + k, SphericalUtil.computeDistanceBetween(middle, labels.get(k).getPosition()) < 1);
        }

        // Turning distances off hides the labels again; the check reads C's label.
        manager.setUseDistances(false);
        assertFalse(labels.get(2).isVisible());
    }
}
