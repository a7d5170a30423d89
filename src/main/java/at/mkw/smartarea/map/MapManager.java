/*
 * MapManager links Google Map gestures, camera moves, settings changes and measurement results to
 * a MarkerManager and to the bound Measurement and InteractionState objects. setGoogleMap must run
 * first, because it builds the MarkerManager and fetches the UiSettings that most other methods
 * use directly. Each user event is turned into one interaction stage and routed through
 * handleMapModeChange. That method sets the location button, the marker selection and the marker
 * and polygon colours, then publishes the stage. Measurement callbacks go the other way,
 * formatting numbers from MarkerManager into strings on the shared Measurement.
 */
package at.mkw.smartarea.map;

import android.content.Context;
import android.location.Location;

import at.mkw.smartarea.databind.InteractionState;
import at.mkw.smartarea.databind.Measurement;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;

/**
 * One instance serves as listener for marker, map, camera and my-location events, for settings
 * changes from MapActivity and for measurement updates from MarkerManager.
 */
public class MapManager implements GoogleMap.OnMarkerClickListener,
                                   GoogleMap.OnMarkerDragListener,
                                   GoogleMap.OnMapClickListener,
                                   GoogleMap.OnMapLongClickListener,
                                   GoogleMap.OnMyLocationButtonClickListener,
                                   GoogleMap.OnCameraChangeListener,
                                   MapActivity.OnSettingsChangedListener,
                                   MarkerManager.OnMeasurementChangedListener {

    /**
     * The stage constants are the values written to interactionState.state, and the cases
     * handleMapModeChange switches on.
     */
    @InteractionStage
    public static final int STATE_OFF_LOCATION = 0;

    @InteractionStage
    public static final int STATE_ON_LOCATION = 1;

    @InteractionStage
    public static final int STATE_MARKER_CLICKED = 2;

    @InteractionStage
    public static final int STATE_AREA_CLICKED = 3;

    @InteractionStage
    public static final int STATE_MAP_LONG_CLICKED = 4;

    @InteractionStage
    public static final int STATE_MARKER_DRAG = 5;

    /**
     * These are tolerances in degrees for treating the camera as centred on the user's location;
     * for example, a target 0.005 away on both axes counts as on location, while 0.02 away in
     * latitude does not.
     */
    private static final double CAMERA_LOCATION_OFFSET_LAT = .01;
    private static final double CAMERA_LOCATION_OFFSET_LNG = .01;

    /**
     * The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 1234.567
     * becomes "1234.57" and 3.0 becomes "3".
     */
    private static final DecimalFormat DISTANCE_FORMAT = new DecimalFormat("#.##");
    private static final DecimalFormat AREA_FORMAT = new DecimalFormat("#.##");
    private static final DecimalFormat PERIMETER_FORMAT = new DecimalFormat("#.##");

    private Context context;
    /**
     * This stays null until setGoogleMap is called; isReady tests it.
     */
    private GoogleMap googleMap;
    private UiSettings uiSettings;
    private MarkerManager markerManager;
    private Measurement measurement;
    private InteractionState interactionState;

    /**
     * Only bound state is stored here; the map and MarkerManager arrive later through
     * setGoogleMap.
     */
    public MapManager(Context context, Measurement measurement, InteractionState interactionState) {
        this.context = context;
        this.measurement = measurement;
        this.interactionState = interactionState;
    }

    public LatLng[] getGeoPoints() {
        return markerManager.getGeoPoints();
    }

    /**
     * Resetting to STATE_OFF_LOCATION afterwards clears the selection and restores the default
     * colours.
     */
    public void deleteSelectedMarker() {
        markerManager.removeSelectedMarker();
        handleMapModeChange(STATE_OFF_LOCATION);
    }

    /**
     * This empties the map's markers, the area name and the stage, and finally all bound
     * measurement values.
     */
    public void clearMarkers() {
        markerManager.removeAllMarkers();
        setAreaName(null);
        handleMapModeChange(STATE_OFF_LOCATION);
        measurement.clear();
    }

    public void setMapType(int mapTypeCode) {
        if (isReady())
            googleMap.setMapType(mapTypeCode);
    }

    private boolean isReady() {
        return googleMap != null;
    }

    /**
     * This animates to zoom level 12 centred on the point.
     */
    public void zoomToLatLng(LatLng latLng) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
    }

    /**
     * This jumps without animation so the bounds fit, with 50 pixels of padding on each side.
     */
    public void zoomToBound(LatLngBounds latLngBounds) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
    }

    public void setAreaName(String areaName) {
        measurement.name.set(areaName);
    }

    public String getAreaName() {
        return measurement.name.get();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (isReady())
            googleMap.setMyLocationEnabled(enabled);
    }

    /**
     * Each case chooses the location button, selection and colouring for one stage.
     * STATE_MARKER_CLICKED keeps the current selection, and STATE_MARKER_DRAG leaves marker
     * colours as they are and only makes the polygon transparent. A code with no case still gets
     * stored in interactionState.
     */
    public void handleMapModeChange(@InteractionStage int mapStateCode) {
        switch (mapStateCode) {
            case STATE_AREA_CLICKED:
                uiSettings.setMyLocationButtonEnabled(false);
                markerManager.resetMarkerSelection();
                markerManager.setSelectedPolygonColor();
                markerManager.setSelectedMarkerColor();
                break;
            case STATE_MAP_LONG_CLICKED:
                uiSettings.setMyLocationButtonEnabled(false);
                markerManager.resetMarkerSelection();
                markerManager.doDefaultMarkerColoring();
                markerManager.setDefaultPolygonColor();
                break;
            case STATE_MARKER_CLICKED:
                uiSettings.setMyLocationButtonEnabled(false);
                markerManager.doDefaultMarkerColoring();
                markerManager.setDefaultPolygonColor();
                break;
            case STATE_ON_LOCATION:
                uiSettings.setMyLocationButtonEnabled(false);
                markerManager.resetMarkerSelection();
                markerManager.doDefaultMarkerColoring();
                markerManager.setDefaultPolygonColor();
                break;
            case STATE_OFF_LOCATION:
                // The location button is offered only when a location fix is available.
                uiSettings.setMyLocationButtonEnabled(getLocationIfAvailable() != null);
                markerManager.resetMarkerSelection();
                markerManager.setDefaultPolygonColor();
                markerManager.doDefaultMarkerColoring();
                break;
            case STATE_MARKER_DRAG:
                uiSettings.setMyLocationButtonEnabled(false);
                markerManager.resetMarkerSelection();
                markerManager.setTransparentPolygonColor();
                break;
        }
        interactionState.state.set(mapStateCode);
    }

    /**
     * Returning true consumes the click, so the map skips its own default marker handling. A
     * marker that MarkerManager refuses to select sends the stage back to off-location.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerManager.setSelectedMarker(marker))
            handleMapModeChange(STATE_MARKER_CLICKED);
        else
            handleMapModeChange(STATE_OFF_LOCATION);
        return true;
    }

    /**
     * Drag start and each drag step keep the drag stage and update the marker, so the shape
     * follows the moving point.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        handleMapModeChange(STATE_MARKER_DRAG);
        markerManager.update(marker);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        handleMapModeChange(STATE_MARKER_DRAG);
        markerManager.update(marker);
    }

    /**
     * The final position is applied before the stage reset, so the default colours are drawn for
     * the finished shape.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        markerManager.update(marker);
        handleMapModeChange(STATE_OFF_LOCATION);
    }

    /**
     * With no fix this returns false, which lets the map run its default button behaviour.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        boolean consumed;
        Location location = getLocationIfAvailable();
        if (location != null) {
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 12));
            consumed = true;
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * When no fix is available, camera moves leave the stage alone. Otherwise every move replaces
     * the current stage, including area or marker selection, with on-location or off-location.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Location location = getLocationIfAvailable();
        if (location != null) {
            if (isCameraOnMyLocation(cameraPosition, location))
                handleMapModeChange(STATE_ON_LOCATION);
            else
                handleMapModeChange(STATE_OFF_LOCATION);
        }
    }

    /**
     * The test is an axis-aligned box in degrees, not a distance in metres.
     */
    private boolean isCameraOnMyLocation(CameraPosition cameraPosition, Location myLocation) {
        LatLng mLL = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        LatLng cLL = cameraPosition.target;
        double diffLat = Math.abs(mLL.latitude - cLL.latitude);
        double diffLng = Math.abs(mLL.longitude - cLL.longitude);
        return diffLat < CAMERA_LOCATION_OFFSET_LAT
                && diffLng < CAMERA_LOCATION_OFFSET_LNG;
    }

    /**
     * Without a location fix, nothing is added.
     */
    public void setMarkerOnMyLocation() {
        Location location = getLocationIfAvailable();
        if (location != null) {
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            markerManager.addMarker(myLocation);
            handleMapModeChange(STATE_OFF_LOCATION);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        handleMapModeChange(STATE_MAP_LONG_CLICKED);
    }

    /**
     * A tap outside the area adds a marker there. A tap inside the area toggles between
     * STATE_AREA_CLICKED and STATE_OFF_LOCATION. Before the map is ready, taps are ignored.
     */
    @Override
    public void onMapClick(LatLng clickPoint) {
        if (isReady())
            if (!markerManager.isClickOnArea(clickPoint)) {
                markerManager.addMarker(clickPoint);
                handleMapModeChange(STATE_OFF_LOCATION);
            } else {
                if (interactionState.state.get() == STATE_AREA_CLICKED)
                    handleMapModeChange(STATE_OFF_LOCATION);
                else
                    handleMapModeChange(STATE_AREA_CLICKED);
            }
    }

    /**
     * Each call builds a new MarkerManager bound to the given map. Gestures stay enabled except
     * tilt, and the toolbar and zoom buttons are hidden.
     */
    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.markerManager = new MarkerManager(context, this.googleMap, this);
        this.uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(getLocationIfAvailable() != null);
    }

    /**
     * This returns null when the map is absent or the my-location layer is off; otherwise it
     * returns whatever fix the map currently reports.
     */
    private Location getLocationIfAvailable() {
        return isReady() && googleMap.isMyLocationEnabled() ? googleMap.getMyLocation() : null;
    }

    /**
     * The map is cleared first so no earlier overlays remain. Markers are re-added in saved order,
     * and the selection index is applied only after they exist.
     */
    public void restoreMapState(MapState mapState) {
        if (isReady() && mapState != null) {
            googleMap.clear();
            googleMap.setMapType(mapState.mapType);
            for (LatLng latLng : mapState.markerPositions)
                markerManager.addMarker(latLng);
            markerManager.setSelectedMarkerIndex(mapState.selectedMarkerIndex);
        }
    }

    /**
     * This returns null before setGoogleMap has been called.
     */
    public MapState dumpMapState() {
        return isReady()
                ? new MapState(googleMap.getMapType(), markerManager.getGeoPoints(),
                               markerManager.getSelectedMarkerIndex())
                : null;
    }

    /**
     * The new unit goes both to the bound Measurement for display and to MarkerManager for its own
     * use.
     */
    @Override
    public void distanceUnitChanged(String newDistanceUnit) {
        measurement.distanceUnit.set(newDistanceUnit);
        markerManager.setDistanceUnit(newDistanceUnit);
    }

    @Override
    public void areaUnitChanged(String newAreaUnit) {
        measurement.areaUnit.set(newAreaUnit);
        markerManager.setAreaUnit(newAreaUnit);
    }

    @Override
    public void edgeLabelingChanged(boolean labelingIsActive) {
        markerManager.setUseDistances(labelingIsActive);
    }

    /**
     * A null distance clears the displayed value instead of formatting it.
     */
    @Override
    public void onDistanceChanged(Double distance) {
        measurement.distance.set(distance == null ? null : DISTANCE_FORMAT.format(distance));
    }

    @Override
    public void onAreaChanged(Double area) {
        measurement.area.set(area == null ? null : AREA_FORMAT.format(area));
    }

    @Override
    public void onPerimeterChanged(Double perimeter) {
        measurement.perimeter.set(perimeter == null ? null : PERIMETER_FORMAT.format(perimeter));
    }

    /**
     * Defines possible stages of a users interaction state with the map.
     *
     * The following stages are defined:
     *
     * {@link MapManager#STATE_MAP_LONG_CLICKED}
     * {@link MapManager#STATE_MARKER_CLICKED}
     * {@link MapManager#STATE_OFF_LOCATION}
     * {@link MapManager#STATE_ON_LOCATION}
     * {@link MapManager#STATE_AREA_CLICKED}
     * {@link MapManager#STATE_MARKER_DRAG}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InteractionStage {}

    /**
     * Data class used to dump or restore the state of the map.
     */
    public static class MapState {
        /**
         * Defaults are a normal map, no markers and a selected index of -1, which is outside any
         * array position.
         */
        private int mapType = GoogleMap.MAP_TYPE_NORMAL;
        private LatLng[] markerPositions = new LatLng[0];
        private int selectedMarkerIndex = -1;

        public MapState() {}

        /**
         * The array reference is stored as given, not copied.
         */
        public MapState(int mapType, LatLng[] markerPositions, int selectedMarkerIndex) {
            this.mapType = mapType;
            this.markerPositions = markerPositions;
            this.selectedMarkerIndex = selectedMarkerIndex;
        }

        public int getMapType() {
            return mapType;
        }

        public LatLng[] getMarkerPositions() {
            return markerPositions;
        }

        public int getSelectedMarkerIndex() {
            return selectedMarkerIndex;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }

        public void setMarkerPositions(LatLng[] markerPositions) {
            this.markerPositions = markerPositions;
        }

        public void setSelectedMarkerIndex(int selectedMarkerIndex) {
            this.selectedMarkerIndex = selectedMarkerIndex;
        }
    }
}
