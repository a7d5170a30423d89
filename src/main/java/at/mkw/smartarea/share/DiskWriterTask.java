/*
 * Writes a map snapshot as a PNG file and a polygon as a KML file on a background thread, then
 * passes content URIs for both files to the callback on the main thread. The files to write must
 * be given to execute() in a fixed order: the PNG target first and the KML target second. The KML
 * is produced by KmlExporter from the stored name and points.
 */
package at.mkw.smartarea.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import at.tripwire.android.utils.Logger;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DiskWriterTask extends AsyncTask<File, Void, ArrayList<Uri>> {

    private Bitmap bitmap;
    private String kmlName;
    private ShareHandler.ShareHandlerCallback callback;
    private LatLng[] geoPoints;
    private KmlExporter kmlExporter;
    private Context context;

    public DiskWriterTask(Context context, Bitmap bitmap, String kmlName, LatLng[] geoPoints, ShareHandler.ShareHandlerCallback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.kmlName = kmlName;
        this.geoPoints = geoPoints;
        this.kmlExporter = new KmlExporter();
        this.callback = callback;
    }

    @Override
    protected ArrayList<Uri> doInBackground(File... params) {

        ArrayList<Uri> uris = new ArrayList<>();

        // Both streams open before anything is written, and try-with-resources closes them even
        // when a write fails.
        try (FileOutputStream pngFileOutputStream = new FileOutputStream(params[0]);
             FileOutputStream kmlFileOutputStream = new FileOutputStream(params[1])) {

            // For PNG the quality value 90 is ignored, because PNG compression is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, pngFileOutputStream);
            kmlExporter.export(kmlName, geoPoints, kmlFileOutputStream);

            // The URIs are added only after both writes have finished, so an IOException leaves
            // the list empty.
            uris.add(getUriForFile(params[0]));
            uris.add(getUriForFile(params[1]));

        } catch (IOException e) {
            Logger.error(e.getMessage(), e);
        }

        return uris;
    }

    private Uri getUriForFile(File file) {
        // The authority is the application package name plus ".shareprovider", and it must match a
        // FileProvider configured under that name.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".shareprovider", file);
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        // Runs on the main thread and passes the list on even when it is empty, so the receiver
        // has to handle that case.
        callback.onReadyForSharing(uris);
    }
}
