/*
 * Robolectric tests that drive MapActivity through its menu. Sharing writes a PNG and a KML into
 * the app's external files directory and sends both through a chooser. Opening settings before the
 * map is ready shows a warning. Saved units change the panel texts at once and come back preset in
 * the dialog. Each test clicks a menu item, then calls MapScreen.idle before asserting, so that
 * posted work and task bodies have finished.
 */
package at.mkw.smartarea.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.mkw.smartarea.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ShareAndSettingsTest {

    @Before
    public void writeFilesAtOnce() {
        // Background task bodies run on the calling thread, so the files are written while the
        // test idles and no other thread needs to be awaited.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void shareWritesPngAndKmlAndOffersBothThroughAChooser() throws Exception {
        MapScreen screen = MapScreen.launchWithTriangle();
        // The name contains &, < and >, so one name checks both the file names, which keep it as
        // it is, and the escaping inside the KML.
        screen.activity.mapManager.setAreaName("Field & <A>");
        shadowOf(screen.activity).clickMenuItem(R.id.menu_share);
        // The progress dialog is up as soon as the menu is clicked, and it is gone only after
        // idling lets the snapshot and the write finish.
        assertTrue(screen.activity.progressDialog.isShowing());
        MapScreen.idle();
        assertFalse(screen.activity.progressDialog.isShowing());

        File dir = screen.activity.getExternalFilesDir(null);
        assertTrue(new File(dir, "Field & <A>.png").length() > 0);
        String kml = new String(Files.readAllBytes(new File(dir, "Field & <A>.kml").toPath()), StandardCharsets.UTF_8);
        assertTrue(kml.contains("<name>Field &amp; &lt;A&gt;</name>"));
        LatLng first = screen.activity.mapManager.getGeoPoints()[0];
        // Coordinates are written longitude first, then latitude, then a zero altitude, after the
        // exporter's indent.
        assertTrue(kml.contains("<coordinates>            " + first.longitude + "," + first.latitude + ",0.0 "));

        // The chooser carries the real send intent in EXTRA_INTENT, which is unpacked below.
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Without the read grant, the receiving app could not open the content URIs.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The PNG comes first and the KML second, and both are served under this provider
        // authority.
        assertEquals("at.mkw.smartarea.shareprovider", uris.get(0).getAuthority());
        assertTrue(uris.get(0).getPath().endsWith("/Field & <A>.png"));
        assertTrue(uris.get(1).getPath().endsWith("/Field & <A>.kml"));
    }

    @Test
    public void settingsBeforeTheMapIsReadyShowAWarning() {
        // The activity is only created, not set up, so its map is not ready when the settings item
        // is clicked.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).create().get();
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.settings_warn_map_not_ready),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Takes the number before the first space, so "1.234 km" gives 1.234; a text with no space
     * makes indexOf return -1, and substring then throws.
     */
    private static double number(String panelText) {
        return Double.parseDouble(panelText.substring(0, panelText.indexOf(' ')));
    }

    @Test
    public void savedUnitsApplyAtOnceAndPresetTheDialog() {
        MapScreen screen = MapScreen.launchWithTriangle();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_settings);
        // The dialog read-back at the end shows that index 1 of the distance spinner is km and
        // index 4 of the area spinner is ha.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.distance_unit_spinner)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.area_unit_spinner)).setSelection(4);
        ((CheckBox) dialog.findViewById(R.id.cb_labeling)).setChecked(true);
        // OK closes the dialog; idling then lets the map and the panels redraw with the new units.
        dialog.findViewById(R.id.ok_btn).performClick();
        MapScreen.idle();
        assertFalse(dialog.isShowing());

        LatLng[] p = screen.activity.mapManager.getGeoPoints();
        String perimeter = screen.panel(1);
        String area = screen.panel(2);
        assertTrue(perimeter.endsWith(" km"));
        // The reference perimeter closes the triangle by repeating p[0] and divides metres by
        // 1000; the tolerance is relative, 1e-6 of the value.
        double km = SphericalUtil.computeLength(Arrays.asList(p[0], p[1], p[2], p[0])) / 1000;
        assertEquals(km, number(perimeter), km * 1e-6);
        assertTrue(area.endsWith(" ha"));
        // Square metres divided by 10000 give hectares.
        double ha = SphericalUtil.computeArea(Arrays.asList(p)) / 10000;
        assertEquals(ha, number(area), ha * 1e-6);
        int labels = 0;
        // Draggable markers are the editable points, so only the visible, non-draggable markers
        // that labelling turned on are counted.
        for (Marker marker : screen.map().markers) {
            labels += !marker.isDraggable() && marker.isVisible() ? 1 : 0;
        }
        assertEquals(3, labels);

        // Reopening the dialog must preset the choices saved by the first OK.
        shadowOf(screen.activity).clickMenuItem(R.id.menu_settings);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("km", ((Spinner) dialog.findViewById(R.id.distance_unit_spinner)).getSelectedItem());
        assertEquals("ha", ((Spinner) dialog.findViewById(R.id.area_unit_spinner)).getSelectedItem());
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_labeling)).isChecked());
    }
}
