/*
 * Reads a dependency list from an XML asset with a pull parser and turns it into LicenseEntry
 * objects, all during construction. parse checks for the dependencies root and hands each
 * dependency element to readDependency, which reads its license child through readLicense; any
 * other element is passed over with skip. The expected shape is a dependencies root holding
 * dependency elements with a name attribute of the form group:artifact:version, each holding an
 * empty license element with name and url attributes. Any exception stops parsing and is logged,
 * and entries read before it stay available from getEntries.
 */
package at.tripwire.android.utils.license;

import android.content.Context;
import android.util.Xml;

import at.tripwire.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LicenseXmlReader {

    /**
     * Used when no file name is given; the name is looked up in the app's assets, not on storage.
     */
    private static final String DEFAULT_FILENAME = "dependency-license.xml";

    private String filename;
    private Context context;
    private List<LicenseEntry> entries;

    public LicenseXmlReader(Context context, String filename) {
        this.context = context;
        this.filename = filename;
        entries = new ArrayList<>();
        // Parsing happens here, so getEntries is ready as soon as the constructor returns.
        parse();
    }

    public LicenseXmlReader(Context context) {
        this(context, DEFAULT_FILENAME);
    }

    private void parse() {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);

            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, the null namespace passed to require and getAttributeValue
            // matches plain element and attribute names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            // Moves to the first start tag, past the prolog and whitespace, so require can check
            // that the root is dependencies.
            parser.nextTag();

            parser.require(XmlPullParser.START_TAG, null, "dependencies");
            // Each child element is fully consumed by readDependency or skip, so the first END_TAG
            // reached at this level is the closing root tag; text events are passed over.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("dependency")) {
                    LicenseEntry entry = readDependency(parser);
                    entries.add(entry);
                } else {
                    skip(parser);
                }
            }

        } catch (Exception e) {
            // A missing asset, malformed XML or a name attribute with fewer than three parts all
            // end up here.
            Logger.error("Failed to read dependency license xml file!", e);
        } finally {
            try {
                if(inputStream != null) inputStream.close();
            } catch (IOException e) {}
        }
    }

    private LicenseEntry readDependency(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "dependency");
        LicenseEntry licenseEntry = new LicenseEntry();

        // For example, "a:b:1.0" gives group a, artifact id b and version 1.0.
        String[] nameParts = parser.getAttributeValue(null, "name").split(":");
        licenseEntry.setArtifactGroup(nameParts[0]);
        licenseEntry.setArtifactId(nameParts[1]);
        licenseEntry.setArtifactVersion(nameParts[2]);

        // If a dependency holds several license elements, the later one overwrites the name and
        // url of the earlier one.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("license")) {
                readLicense(parser, licenseEntry);
            } else {
                skip(parser);
            }
        }
        return licenseEntry;
    }

    private void readLicense(XmlPullParser parser, LicenseEntry licenseEntry) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "license");
        // Attributes missing from the tag give null, and a null url keeps the entry out of
        // LicenseAdapter.
        licenseEntry.setLicenseName(parser.getAttributeValue(null, "name"));
        licenseEntry.setLicenseUrl(parser.getAttributeValue(null, "url"));
        // The license element may hold no child elements or text; nextTag must land on its own
        // closing tag, or require throws and parsing stops.
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, null, "license");
    }

    // skips the current element together with all nested elements
    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts on a start tag and counts open elements; for a skipped element holding one empty
        // child, depth goes 1, 2, 1, 0 and the loop stops on its closing tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    public List<LicenseEntry> getEntries() {
        // Returns the reader's own list, so changes a caller makes to it are seen by this reader
        // too.
        return entries;
    }
}
