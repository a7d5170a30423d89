/*
 * Checks that KmlExporter escapes the name, closes the coordinate ring and handles an export with
 * no points, reading the output as UTF-8 text.
 */
package at.mkw.smartarea.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class KmlExporterTest {

    /**
     * Exports into memory and removes every run of two or more spaces, so the XML can be matched
     * as one line while the single spaces between coordinates remain.
     */
    private static String export(String name, LatLng... points) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new KmlExporter().export(name, points, out);
        // the lines' indents are dropped
        return new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll(" {2,}", "");
    }

    @Test
    public void nameIsEscapedAndANullNameIsWrittenAsNull() throws IOException {
        assertTrue(export("a&b <c>").contains("<name>a&amp;b &lt;c&gt;</name>"));
        assertTrue(export(null).contains("<name>null</name>"));
    }

    @Test
    public void ringRepeatsTheFirstPointAsLngLatZero() throws IOException {
        // Each point becomes longitude,latitude,0.0 and the first is repeated at the end, so
        // LatLng(1, 2) gives 2.0,1.0,0.0 at both ends.
        String kml = export("x", new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6));
        assertTrue(kml.contains("<coordinates>2.0,1.0,0.0 4.0,3.0,0.0 6.0,5.0,0.0 2.0,1.0,0.0</coordinates>"));
    }

    @Test
    public void noPointsGiveEmptyCoordinates() throws IOException {
        String kml = export("x");
        assertTrue(kml.contains("<coordinates></coordinates>"));
        assertTrue(kml.endsWith("</Document></kml>"));
        // Splitting on the tag and subtracting one counts the Placemark openings: there is exactly
        // one even when there are no points.
        assertEquals(1, kml.split("<Placemark>").length - 1);
    }
}
