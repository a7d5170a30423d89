/*
 * Starts sharing a map area in two steps. startSharing notifies the callback, stores the target
 * folder, file name and points, and asks the map for a snapshot. When the snapshot arrives,
 * onSnapshotReady builds the PNG and KML files in that folder and hands them to a DiskWriterTask.
 * The fields are shared between the two steps, so a second startSharing call before the snapshot
 * arrives overwrites them.
 */
package at.mkw.smartarea.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

public class ShareHandler implements GoogleMap.SnapshotReadyCallback {

    private GoogleMap googleMap;
    private Context context;
    /**
     * This value is the fallback for a blank name. Each valid name replaces it, so a later blank
     * name reuses the last valid one.
     */
    private String filename = "smartarea";
    private File path;
    private LatLng[] geoPoints;
    private ShareHandlerCallback callback;

    public ShareHandler(Context context, GoogleMap googleMap, ShareHandlerCallback callback) {
        this.context = context;
        this.googleMap = googleMap;
        this.callback = callback;
    }

    public void startSharing(File path, String filename, LatLng[] geoPoints) {

        if(path == null)
            throw new IllegalArgumentException("Param path cannot be null!");

        this.callback.onPrepareForSharing();

        // A null, empty or whitespace-only name such as "  " keeps the current filename.
        this.filename = (filename == null || filename.trim().length() <= 0) ? this.filename : filename;
        this.path = path;
        this.geoPoints = geoPoints;

        googleMap.snapshot(this);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

        File pngFile = new File(path, "/" + filename + ".png");
        File kmlFile = new File(path, "/" + filename + ".kml");

        // The PNG file goes first and the KML file second, matching the index order DiskWriterTask
        // reads. The filename is also used as the placemark name.
        new DiskWriterTask(context, bitmap, filename, this.geoPoints, this.callback).execute(pngFile, kmlFile);
    }

    public interface ShareHandlerCallback {
        void onPrepareForSharing();
        void onReadyForSharing(ArrayList<Uri> uris);
    }
}
