/*
 * Tests ShareHandler's file naming and DiskWriterTask's failure path in the app's files directory.
 * The callback stores the URIs it is handed and clears them when preparation starts, so each
 * assertion sees only the latest share.
 */
package at.mkw.smartarea.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import at.mkw.smartarea.map.MapScreen;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    private final LatLng[] points = {new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6)};
    private final Application app = RuntimeEnvironment.getApplication();
    private ArrayList<Uri> shared;

    /**
     * Clearing on prepare keeps a list from an earlier share from satisfying a later assertion.
     */
    private final ShareHandler.ShareHandlerCallback callback = new ShareHandler.ShareHandlerCallback() {
        @Override
        public void onPrepareForSharing() {
            shared = null;
        }

        @Override
        public void onReadyForSharing(ArrayList<Uri> uris) {
            shared = uris;
        }
    };

    @Before
    public void writeFilesAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Starts a share, idles until the snapshot and the write are done, and returns the file name
     * of the first URI, which is the PNG.
     */
    private String sharedPng(ShareHandler handler, String name) {
        handler.startSharing(app.getFilesDir(), name, points);
        MapScreen.idle();
        return shared.get(0).getLastPathSegment();
    }

    @Test
    public void blankOrMissingNamesKeepThePreviousFileName() {
        ShareHandler handler = new ShareHandler(app, MapScreen.launch().map(), callback);
        // A blank name falls back to smartarea for both the PNG and the KML.
        assertEquals("smartarea.png", sharedPng(handler, "  "));
        assertTrue(new File(app.getFilesDir(), "smartarea.kml").exists());
        // Once "Field" is used, a later null name keeps "Field" instead of going back to the
        // default.
        assertEquals("Field.png", sharedPng(handler, "Field"));
        assertEquals("Field.png", sharedPng(handler, null));
        // A null directory is rejected at once, before any callback runs.
        assertThrows(IllegalArgumentException.class, () -> handler.startSharing(null, "x", points));
    }

    @Test
    public void failedWriteStillCallsBackWithNoFiles() {
        // This directory is never created, so neither file can be opened for writing.
        File missing = new File(app.getFilesDir(), "missing");
        new DiskWriterTask(app, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "x", points, callback)
                .execute(new File(missing, "x.png"), new File(missing, "x.kml"));
        MapScreen.idle();
        // Even when the write fails, onReadyForSharing is still called, with an empty list rather
        // than null.
        assertEquals(0, shared.size());
    }
}
