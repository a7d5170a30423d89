/*
 * Drives the map screen end to end through MapScreen: taps, long presses and drags on the map
 * view, button and menu clicks, recreation and permission answers, then reads the panel rows,
 * overlay buttons, markers, shapes and map type. Expected measurements are computed from the
 * manager's own geo points with the same spherical helpers and number format, so the checks do not
 * depend on which coordinate a pixel maps to. Marker colour is read as the icon's hue.
 */
package at.mkw.smartarea.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import at.mkw.smartarea.R;
import at.mkw.smartarea.databinding.ActivityMapBinding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * "#.##" prints at most two decimals and drops trailing zeros; the panel text is compared
     * against this form.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##");
    private static final float GREEN = 120f;
    private static final float RED = 0f;

    /**
     * Repeating the first point closes the ring, so the length covers all three edges; only the
     * first three points are read.
     */
    private static String perimeterOf(LatLng[] p) {
        return FORMAT.format(SphericalUtil.computeLength(Arrays.asList(p[0], p[1], p[2], p[0]))) + " m";
    }

    /**
     * The ring is passed unclosed to computeArea, and the unit is square metres.
     */
    private static String areaOf(LatLng[] p) {
        return FORMAT.format(SphericalUtil.computeArea(Arrays.asList(p))) + " m\u00b2";
    }

    @Test
    public void startShowsToolbarWithMenuTheMapAnEmptyPanelAndTheBanner() {
        MapScreen screen = MapScreen.launch();
        Menu menu = ((Toolbar) screen.activity.findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.menu_map, R.id.menu_satellite, R.id.menu_share, R.id.menu_settings, R.id.menu_imprint}) {
            assertNotNull(menu.findItem(item));
        }
        assertNotNull(screen.activity.getSupportActionBar());
        assertTrue(screen.activity.mapReady);
        ActivityMapBinding binding = screen.binding();
        // Child 2 of mainLayoutContainer is the measurement panel that MapScreen.panel reads; with
        // no points it stays hidden.
        assertEquals(View.GONE, binding.mainLayoutContainer.getChildAt(2).getVisibility());
        assertEquals(View.GONE, binding.areaTitle.getVisibility());
        assertEquals(screen.activity.adContainer, binding.adView.getParent());
    }

    @Test
    public void tapsShowDistanceThenPerimeterAndAreaOfTheDrawnShape() {
        MapScreen screen = MapScreen.launch();
        screen.tap(100, 100);
        // One point gives no distance; the second tap makes row 0 show the distance between the
        // two points.
        assertNull(screen.panel(0));
        screen.tap(250, 100);
        LatLng[] p = screen.activity.mapManager.getGeoPoints();
        assertEquals(FORMAT.format(SphericalUtil.computeDistanceBetween(p[0], p[1])) + " m", screen.panel(0));
        assertNull(screen.panel(1));

        // The third point switches the panel from distance to perimeter and area, hiding row 0.
        screen.tap(175, 250);
        p = screen.activity.mapManager.getGeoPoints();
        assertNull(screen.panel(0));
        assertEquals(perimeterOf(p), screen.panel(1));
        assertEquals(areaOf(p), screen.panel(2));
        GoogleMap map = screen.map();
        assertEquals(Arrays.asList(p), map.polygons.get(0).getPoints());
        assertEquals(2, map.polylines.size());
    }

    @Test
    public void tappedMarkerTurnsRedAndItsButtonDeletesIt() {
        MapScreen screen = MapScreen.launchWithTriangle();
        // (250,100) is where launchWithTriangle placed the second point, so this taps marker 1;
        // the next tap deselects it and the third selects it again for deletion.
        screen.tap(250, 100);
        assertEquals(RED, screen.markers().get(1).getIcon().hue, 0);
        assertEquals(GREEN, screen.markers().get(0).getIcon().hue, 0);
        assertEquals(View.VISIBLE, screen.binding().deleteMarkerButton.getVisibility());

        screen.tap(250, 100);
        assertEquals(GREEN, screen.markers().get(1).getIcon().hue, 0);
        assertEquals(View.GONE, screen.binding().deleteMarkerButton.getVisibility());

        screen.tap(250, 100);
        screen.binding().deleteMarkerButton.performClick();
        MapScreen.idle();
        // Deleting one of three points falls back to a two-point line: the distance shows in row 0
        // and the area row is hidden.
        assertEquals(2, screen.markers().size());
        LatLng[] p = screen.activity.mapManager.getGeoPoints();
        assertEquals(FORMAT.format(SphericalUtil.computeDistanceBetween(p[0], p[1])) + " m", screen.panel(0));
        assertNull(screen.panel(2));
    }

    @Test
    public void draggingAMarkerMovesTheShapeAndUpdatesTheMeasurement() {
        MapScreen screen = MapScreen.launchWithTriangle();
        String before = screen.panel(2);
        // Drags the third point, placed at (175,250), 70 pixels down; the marker, polygon and both
        // panel values must follow it.
        screen.drag(175, 250, 175, 320);

        LatLng[] p = screen.activity.mapManager.getGeoPoints();
        assertEquals(screen.markers().get(2).getPosition(), p[2]);
        assertNotEquals(before, screen.panel(2));
        assertEquals(areaOf(p), screen.panel(2));
        assertEquals(perimeterOf(p), screen.panel(1));
        assertEquals(Arrays.asList(p), screen.map().polygons.get(0).getPoints());
    }

    @Test
    public void tapInsideSelectsTheAreaAndItsButtonClearsEverything() {
        MapScreen screen = MapScreen.launchWithTriangle();
        screen.activity.mapManager.setAreaName("Meadow");
        // (175,150) lies inside the triangle of (100,100), (250,100) and (175,250), so it hits the
        // area rather than a marker; selection turns the fill red at alpha 100 and every marker
        // red.
        screen.tap(175, 150);
        assertEquals(Color.argb(100, 255, 0, 0), screen.map().polygons.get(0).getFillColor());
        for (Marker marker : screen.markers()) {
            assertEquals(RED, marker.getIcon().hue, 0);
        }
        assertEquals(View.VISIBLE, screen.binding().deleteAreaButton.getVisibility());

        screen.tap(175, 150);
        assertEquals(Color.argb(100, 0, 255, 0), screen.map().polygons.get(0).getFillColor());
        assertEquals(View.GONE, screen.binding().deleteAreaButton.getVisibility());
        assertEquals(3, screen.markers().size());

        screen.tap(175, 150);
        screen.binding().deleteAreaButton.performClick();
        MapScreen.idle();
        assertTrue(screen.markers().isEmpty());
        assertEquals(0, screen.activity.mapManager.getGeoPoints().length);
        assertNull(screen.activity.mapManager.getAreaName());
        assertEquals(View.GONE, screen.binding().mainLayoutContainer.getChildAt(2).getVisibility());
    }

    private static AlertDialog openLabelDialog(MapScreen screen) {
        // (60,300) is away from the triangle's points, and the long press there must bring up the
        // label button.
        screen.longPress(60, 300);
        assertEquals(View.VISIBLE, screen.binding().labelAreaButton.getVisibility());
        screen.binding().labelAreaButton.performClick();
        MapScreen.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the dialog's text field by type, depth first, returning the first EditText found or
     * null.
     */
    private static EditText editTextOf(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void answer(MapScreen screen, String name, int button) {
        AlertDialog dialog = openLabelDialog(screen);
        editTextOf(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(button).performClick();
        MapScreen.idle();
    }

    @Test
    public void longPressLeadsThroughTheLabelDialogToTheTitle() {
        MapScreen screen = MapScreen.launchWithTriangle();
        // A positive answer sets and shows the title and hides the label button; a negative one
        // keeps the old name; an empty positive answer clears the name to null and hides the
        // title.
        answer(screen, "North field", DialogInterface.BUTTON_POSITIVE);
        assertEquals("North field", screen.binding().areaTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.binding().areaTitle.getVisibility());
        assertEquals(View.GONE, screen.binding().labelAreaButton.getVisibility());

        answer(screen, "ignored", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("North field", screen.activity.mapManager.getAreaName());
        assertEquals(View.GONE, screen.binding().labelAreaButton.getVisibility());

        answer(screen, "", DialogInterface.BUTTON_POSITIVE);
        assertNull(screen.activity.mapManager.getAreaName());
        assertEquals(View.GONE, screen.binding().areaTitle.getVisibility());
    }

    @Test
    public void myLocationButtonCentresTheCameraAndTheMarkerButtonMarksTheLocation() {
        // The permissions and a last-known GPS location are set before launch so the screen starts
        // with the location layer on; the pause and resume below must keep it on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2082);
        here.setLongitude(16.3738);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MapScreen screen = MapScreen.launch();
        GoogleMap map = screen.map();
        assertTrue(map.isMyLocationEnabled());
        screen.controller.pause().resume();
        assertTrue(map.isMyLocationEnabled());
        assertEquals(View.GONE, screen.binding().locationMarkerButton.getVisibility());

        float density = screen.activity.getResources().getDisplayMetrics().density;
        // The tap 30 dp in from the top right corner of the map view, scaled by the density into
        // pixels, is taken as the my-location button; it centres the camera on the known location
        // and shows the marker button.
        screen.tap(screen.mapView().getWidth() - 30 * density, 30 * density);
        assertEquals(new LatLng(48.2082, 16.3738), map.getCameraPosition().target);
        assertEquals(View.VISIBLE, screen.binding().locationMarkerButton.getVisibility());

        screen.binding().locationMarkerButton.performClick();
        MapScreen.idle();
        List<Marker> markers = screen.markers();
        assertEquals(1, markers.size());
        assertEquals(new LatLng(48.2082, 16.3738), markers.get(0).getPosition());
    }

    @Test
    public void menuItemsSwitchTheMapType() {
        MapScreen screen = MapScreen.launch();
        ShadowActivity activity = shadowOf(screen.activity);
        activity.clickMenuItem(R.id.menu_satellite);
        // 2 and 1 are GoogleMap's MAP_TYPE_SATELLITE and MAP_TYPE_NORMAL.
        assertEquals(2, screen.map().getMapType());
        activity.clickMenuItem(R.id.menu_map);
        assertEquals(1, screen.map().getMapType());
    }

    @Test
    public void recreatedScreenKeepsMarkersSelectionMapTypeAndName() {
        // Selects marker 1, names the area and switches to satellite before recreating; the
        // restored state must keep the positions, selected index 1, map type 2, the title and the
        // area value.
        MapScreen screen = MapScreen.launchWithTriangle();
        screen.tap(250, 100);
        screen.activity.mapManager.setAreaName("Meadow");
        shadowOf(screen.activity).clickMenuItem(R.id.menu_satellite);
        LatLng[] before = screen.activity.mapManager.getGeoPoints();

        screen.recreate();
        MapManager.MapState state = screen.activity.mapManager.dumpMapState();
        assertEquals(Arrays.asList(before), Arrays.asList(state.getMarkerPositions()));
        assertEquals(1, state.getSelectedMarkerIndex());
        assertEquals(2, state.getMapType());
        assertEquals("Meadow", screen.binding().areaTitle.getText().toString());
        assertEquals(areaOf(before), screen.panel(2));
    }

    @Test
    public void freshStartAsksForLocationAndTheAnswerSwitchesTheLayer() {
        MapScreen screen = MapScreen.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(screen.activity).getLastRequestedPermission();
        // The request code asserted here is passed back unchanged to onRequestPermissionsResult
        // below, once granted and once denied, and the location layer follows each answer.
        assertEquals(28, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        GoogleMap map = screen.map();
        assertFalse(map.isMyLocationEnabled());

        screen.activity.onRequestPermissionsResult(28, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
        screen.activity.onRequestPermissionsResult(28, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());
    }
}
