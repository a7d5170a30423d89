/*
 * Writes a KML document with one placemark: a named polygon whose outline is built from the given
 * points, plus two outline styles and a style map that links them. Each fragment is written with
 * no line breaks, so the output is a single line of XML. Closing the writer at the end also closes
 * the stream passed in.
 */
package at.mkw.smartarea.share;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class KmlExporter {

    public void export(String name, LatLng[] geoPoints, OutputStream outputStream) throws IOException {

        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));

        bufferedWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        bufferedWriter.write("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
        bufferedWriter.write("<Document>");

        bufferedWriter.write("  <name>SmartArea</name>");
        bufferedWriter.write("  <Placemark>");
        // The name is escaped before it goes into element text, so "A&B" becomes "A&amp;B". A null
        // name turns into the text "null" through string concatenation.
        bufferedWriter.write("    <name>"+ escapeXml(name) + "</name>");
        bufferedWriter.write("    <styleUrl>#</styleUrl>");
        bufferedWriter.write("    <Polygon>");
        bufferedWriter.write("      <outerBoundaryIs>");
        bufferedWriter.write("        <LinearRing>");
        bufferedWriter.write("          <coordinates>");
        // The coordinate string already contains the closing point, so the ring closes without
        // further work here.
        bufferedWriter.write("            " + createCoordinatesString(geoPoints));
        bufferedWriter.write("          </coordinates>");
        bufferedWriter.write("        </LinearRing>");
        bufferedWriter.write("      </outerBoundaryIs>");
        bufferedWriter.write("    </Polygon>");
        // The two style ids are referenced by the StyleMap below: "style0" for the normal state
        // and "style" for the highlight state.
        bufferedWriter.write("    <Style id=\"style\">");
        bufferedWriter.write("\t\t<LineStyle>");
        // KML colours are written as aabbggrr. "ff" makes the line fully opaque white, and the
        // polygon's "41" alpha is 65 of 255, about 25 percent. With fill set to 0, only the
        // outline is drawn.
        bufferedWriter.write("\t\t\t<color>ffFFFFFF</color>");
        bufferedWriter.write("\t\t\t<width>4</width>");
        bufferedWriter.write("\t\t</LineStyle>");
        bufferedWriter.write("\t\t<PolyStyle>");
        bufferedWriter.write("\t\t\t<color>41FFFFFF</color>");
        bufferedWriter.write("\t\t\t<fill>0</fill>");
        bufferedWriter.write("\t\t</PolyStyle>");
        bufferedWriter.write("    </Style>");
        bufferedWriter.write("    <Style id=\"style0\">");
        bufferedWriter.write("\t\t<LineStyle>");
        bufferedWriter.write("\t\t\t<color>ffFFFFFF</color>");
        bufferedWriter.write("\t\t\t<width>4</width>");
        bufferedWriter.write("\t\t</LineStyle>");
        bufferedWriter.write("\t\t<PolyStyle>");
        bufferedWriter.write("\t\t\t<color>41FFFFFF</color>");
        bufferedWriter.write("\t\t\t<fill>0</fill>");
        bufferedWriter.write("\t\t</PolyStyle>");
        bufferedWriter.write("    </Style>");
        bufferedWriter.write("    <StyleMap>");
        bufferedWriter.write("    \t<Pair>");
        bufferedWriter.write("\t\t\t<key>normal</key>");
        bufferedWriter.write("\t\t\t<styleUrl>#style0</styleUrl>");
        bufferedWriter.write("    \t</Pair>");
        bufferedWriter.write("    \t<Pair>");
        bufferedWriter.write("\t\t\t<key>highlight</key>");
        bufferedWriter.write("\t\t\t<styleUrl>#style</styleUrl>");
        bufferedWriter.write("    \t</Pair>");
        bufferedWriter.write("    </StyleMap>");
        bufferedWriter.write("  </Placemark>");

        bufferedWriter.write("</Document>");
        bufferedWriter.write("</kml>");

        // Closing the writer flushes its buffer. Without the close, some of the text might never
        // reach the stream.
        bufferedWriter.close();
    }

    // Escapes characters that would break the surrounding XML markup
    private String escapeXml(String text) {
        // Null passes through unchanged. Quotes are not escaped, which is enough because the
        // result is only used as element text.
        if (text == null)
            return null;

        // "&" must be replaced first, or the "&" in "&lt;" and "&gt;" would be escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Joins the points into space-separated "lon,lat,alt" triples and repeats the first point at
     * the end. For example, A,B,C gives "A B C A ", including the trailing space.
     */
    private String createCoordinatesString(LatLng[] geoPoints) {

        StringBuilder stringBuilder = new StringBuilder();

        // An empty array returns an empty string, which also avoids reading geoPoints[0] below
        // when there are no points.
        if (geoPoints.length <= 0)
            return "";

        for (LatLng geoPoint : geoPoints) {
            append(geoPoint, stringBuilder);
        }

        // Repeating the first point closes the ring, because a KML LinearRing needs its first and
        // last coordinates to be equal.
        append(geoPoints[0], stringBuilder);

        return stringBuilder.toString();
    }

    private void append(LatLng geoPoint, StringBuilder stringBuilder) {
        // KML lists longitude before latitude, so LatLng(48.2, 16.37) is written as
        // "16.37,48.2,0.0 ".
        stringBuilder.append(geoPoint.longitude);
        stringBuilder.append(",");
        stringBuilder.append(geoPoint.latitude);
        stringBuilder.append(",");
        stringBuilder.append(0.0);
        stringBuilder.append(" ");
    }
}
