package at.mkw.smartarea.map;

import android.content.Context;
import android.graphics.Color;

import at.mkw.smartarea.util.CalcUtil;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Used to encapsulate adding and removal of markers from the {@link GoogleMap} and drawing of additional objects
 */
public class MarkerManager {

    // default and selected colored markers
    private static final BitmapDescriptor MARKER_BITMAP_DEFAULT = BitmapDescriptorFactory.defaultMarker(120.0F);
    /**
     * Hue 120 is green for normal markers, hue 0 is red for selected ones.
     */
    private static final BitmapDescriptor MARKER_BITMAP_SELECTED = BitmapDescriptorFactory.defaultMarker(0.0F);

    // default options for the markers
    private static final MarkerOptions MARKER_OPTIONS_DEFAULT = new MarkerOptions().draggable(true).flat(true).icon(MARKER_BITMAP_DEFAULT);
    private static final MarkerOptions MARKER_OPTIONS_DISTANCE = new MarkerOptions().draggable(false).flat(true);

    // polyline configurations
    private static final PolylineOptions POLYLINE_OPTIONS_OPEN_SEGMENT = new PolylineOptions().color(Color.DKGRAY).width(2.0F);
    private static final PolylineOptions POLYLINE_OPTIONS_REST_SEGMENT = new PolylineOptions().color(Color.BLACK).width(3.0F);

    // polygon coloring
    private static final int POLYGON_COLOR_DEFAULT = Color.argb(100, 0, 255, 0);
    private static final int POLYGON_COLOR_SELECTED = Color.argb(100, 255, 0, 0);

    /**
     * At most two decimals and no trailing zeros, e.g. 12.5 gives "12.5" and 3.0 gives "3".
     */
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("#.##");

    /**
     * -1 means nothing is selected; any other value must be a valid index into mainMarker.
     */
    private int selectedIndex = -1;
    private OnMeasurementChangedListener measurementListener;

    private GoogleMap googleMap;
    private IconGenerator iconGenerator;
    private Polygon polygon;
    private Polyline openSegment;
    private Polyline restSegment;

    private boolean useDistances = false;
    private String distanceUnit = "m";
    private String areaUnit = "m²";

    private ArrayList<Marker> mainMarker = new ArrayList<>();
    private ArrayList<LatLng> mainMarkerPos = new ArrayList<>();
    private ArrayList<Marker> distanceMarker = new ArrayList<>();

    public MarkerManager(Context ctx, GoogleMap map, OnMeasurementChangedListener measurementListener) {
        this.googleMap = map;
        this.iconGenerator = new IconGenerator(ctx);
        // Without a background the distance icons show only the text.
        this.iconGenerator.setBackground(null);

        this.measurementListener = measurementListener;
    }

    private static PolygonOptions getDefaultPolygonOptions() {
        return new PolygonOptions().strokeWidth(0.0F);
    }

    /**
     * The three lists must always have the same length; index i of mainMarker and mainMarkerPos is
     * the same point.
     */
    private void check() {
        if (!isInitialized() || !sizeOk()) {
            throw new IllegalStateException("Invalid MarkerManager state! # main markers: " + mainMarker.size() +
                    " # distance markers: " + distanceMarker.size());
        }
    }

    private boolean isInitialized() {
        return mainMarker != null && mainMarkerPos != null && distanceMarker != null;
    }

    private boolean sizeOk() {
        int s1 = mainMarker.size();
        int s2 = mainMarkerPos.size();
        int s3 = distanceMarker.size();

        return s1 == s2 && s3 == s1;
    }

    /**
     * Sets the selected marker or set non if the marker is already the selected one
     * @param m the marker or null if the marker is the map
     * @return true if there is a marker selected on the map or false if the map was pressed
     */
    public boolean setSelectedMarker(Marker m) {
        if(!isDistanceMarker(m)) {
            // user clicked on a main marker

            // if m is already the selected marker, unselect it
            int markerIndex = mainMarker.indexOf(m);
            // indexOf gives -1 for null or unknown markers, so clicking the map deselects any
            // marker. Clicks on distance labels leave the selection unchanged.
            if (selectedIndex == markerIndex) {
                selectedIndex = -1;
            } else {
                selectedIndex = markerIndex;
            }
            check();
        }

        return selectedIndex != -1;
    }

    private boolean isDistanceMarker(Marker m) {
        return distanceMarker.contains(m);
    }

    /**
     * Returns the currently selected marker or null if no marker is selected
     * @return the selected marker or null if no marker is selected
     */
    public Marker getSelectedMarker() {
        return selectedIndex == -1 ? null : mainMarker.get(selectedIndex);
    }

    public void setUseDistances(boolean useDistances) {
        this.useDistances = useDistances;
        updateDistances();
    }

    public void doDefaultMarkerColoring() {
        for (int i = 0; i < mainMarker.size(); i++) {
            Marker m = mainMarker.get(i);
            if (i == selectedIndex) {
                setSelectedMarkerColor(m);
            } else {
                setDefaultMarkerColor(m);
            }
        }
    }

    /**
     * Colors all main markers int the selected color
     */
    public void setSelectedMarkerColor() {
        for (Marker m : mainMarker) {
            setSelectedMarkerColor(m);
        }
    }

    private void setSelectedMarkerColor(Marker m) {
        m.setIcon(MARKER_BITMAP_SELECTED);
    }

    private void setDefaultMarkerColor(Marker m) {
        m.setIcon(MARKER_BITMAP_DEFAULT);
    }

    public void addMarker(LatLng latLng) {
        // user clicked on the map
        resetMarkerSelection();

        // add the new marker on the position without adding a copy of the options
        Marker marker = googleMap.addMarker(MARKER_OPTIONS_DEFAULT.position(latLng));
        mainMarker.add(marker);
        mainMarkerPos.add(latLng);

        addDistanceMarker(latLng);
        updatePolygonPoints();
        updateMeasurement();

        check();
    }

    private void updateMeasurement() {
        int size = mainMarkerPos.size();
        if (size <= 1) {
            // no distance and no area when there is at most one point on the map
            measurementListener.onAreaChanged(null);
            measurementListener.onDistanceChanged(null);
            measurementListener.onPerimeterChanged(null);
        } else if (size == 2) {
            // just the distance between points
            double d = CalcUtil.convertDistance(CalcUtil.calculateDistance(mainMarkerPos), distanceUnit);
            measurementListener.onDistanceChanged(d);
            measurementListener.onPerimeterChanged(null);
            measurementListener.onAreaChanged(null);
        } else if (size >= 3) {
            // both perimeter and area
            double p = CalcUtil.convertDistance(CalcUtil.calculatePerimeter(mainMarkerPos), distanceUnit);
            double a = CalcUtil.convertArea(CalcUtil.calculateArea(mainMarkerPos), areaUnit);

            measurementListener.onPerimeterChanged(p);
            measurementListener.onAreaChanged(a);
            measurementListener.onDistanceChanged(null);
        }
    }

    /**
     * The map marker is removed before the index is cleared, since getSelectedMarker reads
     * selectedIndex.
     */
    public void removeSelectedMarker() {
        if (selectedIndex != -1) {
            // user clicked on a marker -> remove that marker
            getSelectedMarker().remove();

            mainMarker.remove(selectedIndex);
            mainMarkerPos.remove(selectedIndex);

            selectedIndex = -1;

            removeDistanceMarker();
            updatePolygonPoints();
            updateMeasurement();

            check();
        }
    }

    public void removeAllMarkers() {
        googleMap.clear();
        mainMarker.clear();
        mainMarkerPos.clear();
        distanceMarker.clear();
        selectedIndex = -1;

        // also remove all lines and area
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (openSegment != null) {
            openSegment.remove();
            openSegment = null;
        }
        if (restSegment != null) {
            restSegment.remove();
            restSegment = null;
        }

        updateMeasurement();
    }

    private void addDistanceMarker(LatLng latLng) {
        // The label starts hidden; updateDistances sets its text, position and visibility.
        distanceMarker.add(googleMap.addMarker(MARKER_OPTIONS_DISTANCE.position(latLng).visible(false)));
        updateDistances();

        check();
    }

    private void removeDistanceMarker() {
        if (!distanceMarker.isEmpty()) {
            // there is only one distance marker too much, removing its fine
            distanceMarker.remove(distanceMarker.size() - 1).remove();
        }

        // but the other distance markers have position and text that needs to be updated
        updateDistances();

        check();
    }

    /**
     * Distance label k always shows the edge ending at point k, so label 0 holds the closing edge
     * from the last point back to the first. With 3 points: label 1 is 0→1, label 2 is 1→2, label
     * 0 is 2→0. With no points markerCount is -1 and the loop does nothing.
     */
    private void updateDistances() {
        int markerCount = mainMarkerPos.size() - 1;

        // calculate new list of distances between markers
        for (int i = 0; i <= markerCount; i++) {
            int p2Index = (i == markerCount ? 0 : i + 1);

            LatLng p1 = mainMarkerPos.get(i);
            LatLng p2 = mainMarkerPos.get(p2Index);

            setDistanceMarkerData(p1, p2, distanceMarker.get(p2Index));
        }
    }

    private void setDistanceMarkerData(LatLng p1, LatLng p2, Marker toModify) {
        double dist = SphericalUtil.computeDistanceBetween(p1, p2);
        String distanceText = DISTANCE_FORMAT.format(CalcUtil.convertDistance(dist, distanceUnit)) + " " + distanceUnit;
        double heading = SphericalUtil.computeHeading(p1, p2);
        // Midpoint of the edge, found by walking half the distance from p1 along the initial
        // heading.
        LatLng distanceMarkerPos = SphericalUtil.computeOffset(p1, dist / 2.0, heading);

        toModify.setIcon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(distanceText)));
        toModify.setPosition(distanceMarkerPos);
        // Labels show only when enabled and there are at least three points, so a plain line gets
        // no labels.
        toModify.setVisible(useDistances && distanceMarker.size() >= 3);

        // set correct orientation for the labels
        boolean clockwise = CalcUtil.isClockwise(mainMarkerPos);
        // The two corrections differ by 180 degrees, so the label flips with the winding direction
        // of the points.
        float orientationCorrection = clockwise ? 270.0F : 90.0F;
        toModify.setRotation((float) heading + orientationCorrection);
    }

    public void update(Marker marker) {
        resetMarkerSelection();

        int changedIndex = mainMarker.indexOf(marker);

        if(changedIndex == -1) {
            throw new IllegalArgumentException("Call update with an unknown marker!");
        }

        // update position
        mainMarkerPos.set(changedIndex, marker.getPosition());
        updatePolygonPoints();
        // Hidden labels are not refreshed while dragging; setUseDistances updates them when they
        // are turned on.
        if(useDistances) {
            updateDistances();
        }
        updateMeasurement();
    }

    private void updatePolygonPoints() {
        if(mainMarker.isEmpty()) {
            // there is no polygon when there are no markers
            if(polygon != null) {
                polygon.remove();
                polygon = null;
            }
        } else if(mainMarker.size() == 1) {
            if(polygon != null) {
                polygon.remove();
                polygon = null;
            }
            // With one point the polygon is rebuilt here; the else branch below depends on it
            // existing, which holds because points are added one at a time.
            polygon = googleMap.addPolygon(getDefaultPolygonOptions().addAll(mainMarkerPos));
        } else {
            polygon.setPoints(mainMarkerPos);
            setDefaultPolygonColor();
        }

        updatePolylines();
    }

    public void setDefaultPolygonColor() {
        if(polygon != null) {
            polygon.setFillColor(POLYGON_COLOR_DEFAULT);
        }
    }

    public void setTransparentPolygonColor() {
        if(polygon != null) {
            polygon.setFillColor(Color.TRANSPARENT);
        }
    }

    public void setSelectedPolygonColor() {
        if(polygon != null) {
            polygon.setFillColor(POLYGON_COLOR_SELECTED);
        }
    }

    private void updatePolylines() {
        if(mainMarker.isEmpty() || mainMarker.size() == 1) {
            // google map doesn't like it if the points list is empty or just one point defined
            if(openSegment != null) {
                openSegment.remove();
                openSegment = null;
            }
            if(restSegment != null) {
                restSegment.remove();
                restSegment = null;
            }
        } else if(mainMarker.size() == 2) {
            // we have a real line now
            if(openSegment == null) {
                openSegment = googleMap.addPolyline(POLYLINE_OPTIONS_OPEN_SEGMENT);
                openSegment.setPoints(mainMarkerPos);
            } else {
                openSegment.setPoints(mainMarkerPos);
            }
            if(restSegment != null) {
                // no rest if we have only two points on the map
                restSegment.remove();
                restSegment = null;
            }
        } else {
            // more than two points -> polygon
            openSegment.setPoints(getOpenSegmentPoints());
            if(restSegment == null) {
                restSegment = googleMap.addPolyline(POLYLINE_OPTIONS_REST_SEGMENT);
                restSegment.setPoints(getRestSegmentPoints());
            } else {
                restSegment.setPoints(getRestSegmentPoints());
            }
        }
    }

    /**
     * Only the closing edge from the last point back to the first, drawn thinner and darker than
     * the rest.
     */
    private List<LatLng> getOpenSegmentPoints() {
        // the order is important: first marker first, last marker next
        return Arrays.asList(mainMarkerPos.get(0), mainMarkerPos.get(mainMarkerPos.size() - 1));
    }

    /**
     * The chain through all points in order, without the closing edge.
     */
    private List<LatLng> getRestSegmentPoints() {
        return mainMarkerPos.subList(0, mainMarkerPos.size());
    }

    public LatLng[] getGeoPoints() {
        // Returns a new array, so changing it does not touch the stored positions.
        return mainMarkerPos.toArray(new LatLng[mainMarkerPos.size()]);
    }

    /**
     * Only clears the index; marker icons keep their color until doDefaultMarkerColoring runs.
     */
    public void resetMarkerSelection() {
        if (selectedIndex >= 0) {
            selectedIndex = -1;
        }
    }

    public boolean isClickOnArea(LatLng geoPoint) {
        return CalcUtil.isPointInArea(geoPoint, mainMarkerPos);
    }

    public int getSelectedMarkerIndex() {
        return selectedIndex;
    }

    /**
     * No range check here; getSelectedMarker throws if the value is neither -1 nor a valid index.
     */
    public void setSelectedMarkerIndex(int selectedMarker) {
        this.selectedIndex = selectedMarker;
    }

    /**
     * Both the labels and the reported distances depend on the distance unit.
     */
    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
        updateDistances();
        updateMeasurement();
    }

    /**
     * Area appears only in the measurement, so the labels need no update.
     */
    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
        updateMeasurement();
    }

    /**
     * Called in case the measurement has changed.
     */
    public interface OnMeasurementChangedListener {
        void onDistanceChanged(Double value);
        void onPerimeterChanged(Double value);
        void onAreaChanged(Double value);
    }
}
