/*
 * Runs a map screen where the user places markers that outline an area, and passes every map
 * gesture and overlay action to a MapManager. onCreate binds a Measurement, an InteractionState
 * and a click handler to the layout, then asks for the map asynchronously. Saved unit settings and
 * any pending map state reach MapManager only once onMapReady supplies the GoogleMap. Location
 * display follows permission and the lifecycle: it is turned on after a grant or in onResume, and
 * off in onPause. Sharing goes through ShareHandler, which reports back through the progress
 * callbacks and onReadyForSharing.
 */
package at.mkw.smartarea.map;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import at.mkw.smartarea.R;
import at.mkw.smartarea.databind.InteractionState;
import at.mkw.smartarea.databind.Measurement;
import at.mkw.smartarea.databind.OverlayButtonClickHandler;
import at.mkw.smartarea.databinding.ActivityMapBinding;
import at.mkw.smartarea.map.MapManager.MapState;
import at.mkw.smartarea.share.ShareHandler;
import at.mkw.smartarea.util.InfoActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.map.ui.ActionClickListener;
import app.map.ui.AdLayoutListener;
import app.map.ui.SettingsSaveListener;
import app.map.ui.TextDialogListener;

import progress.ActionBarListener;

public class MapActivity extends AppCompatActivity implements GoogleMap.OnMapLoadedCallback,
        OnMapReadyCallback, ActionBarListener, OverlayButtonClickHandler.Callback,
        ShareHandler.ShareHandlerCallback {

    /**
     * Created in onCreate before any map exists, and given the GoogleMap only in onMapReady. It
     * receives all map listeners, unit changes and overlay actions.
     */
    public MapManager mapManager;
    /**
     * Private store named "settings". The keys labellingSetting, areaSetting and distanceSetting
     * are read with the defaults false, m² and m.
     */
    public SharedPreferences preferences;
    public AdView adView;
    /**
     * Created only in onMapReady, because ShareHandler is built around the GoogleMap.
     */
    public ShareHandler shareHandler;
    /**
     * Replaced by each onProgressBarPrepare call. onProgressBarProcess and onProgressBarClear act
     * on the latest dialog, so prepare has to come first.
     */
    public ProgressDialog progressDialog;
    public FrameLayout adContainer;
    /**
     * State taken from onRestoreInstanceState and held until the map can accept it. It is null
     * when nothing is pending.
     */
    public MapState mapState;

    /**
     * Set by AdLayoutListener at the first layout, so the banner is worked out only once.
     */
    public boolean adRequested = false;

    /**
     * Gates the settings dialog. It is set at the end of onMapReady, and in onMapLoaded when
     * locationReady is true.
     */
    public boolean mapReady = false;
    /**
     * In this class it is only read, by onMapLoaded, which does nothing while it is false.
     */
    public boolean locationReady = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and MapManager receive the same Measurement and InteractionState instances,
        // so the layout shows exactly what the map logic updates; the click handler goes to the
        // binding only.
        final Measurement measurement = new Measurement();
        final InteractionState interactionState = new InteractionState();
        final OverlayButtonClickHandler clickHandler = new OverlayButtonClickHandler(this);

        // inflate the layout and create its binding
        final ActivityMapBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_map);
        binding.setMeasurement(measurement);
        binding.setInteractionState(interactionState);
        binding.setButtonClickHandler(clickHandler);

        // use the toolbar as the action bar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // request the map asynchronously, this activity is notified when it is ready
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

        mapManager = new MapManager(this, measurement, interactionState);

        final FrameLayout container = findViewById(R.id.adContainer);
        adView = binding.adView;
        // The listener gets the activity so it can reach adView and adContainer. adContainer is
        // assigned on the next line, well before the first layout pass, which comes after onCreate
        // returns.
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new AdLayoutListener(this));
        adContainer = container;

        // The permission check runs only on a fresh start. After a restore, neither the request
        // nor setMyLocationEnabled runs here.
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Fine and coarse location are requested together under code 28. The answer
                // arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 28);
            } else {
                mapManager.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // progressDialog is null when nothing was ever shared. A dialog still showing is dismissed
        // before the activity goes away, so its window does not leak.
        if(progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
        adView.destroy();
    }

    @Override
    public final void onMapReady(final GoogleMap gMap) {
        // MapManager handles every gesture: taps, long presses, marker clicks and drags, the
        // my-location button and camera moves.
        gMap.setOnMapClickListener(mapManager);
        gMap.setOnMarkerDragListener(mapManager);
        gMap.setOnMyLocationButtonClickListener(mapManager);
        gMap.setOnMarkerClickListener(mapManager);
        gMap.setOnMapLongClickListener(mapManager);
        gMap.setOnCameraChangeListener(mapManager);
        gMap.setBuildingsEnabled(false);
        gMap.setTrafficEnabled(false);
        shareHandler = new ShareHandler(getApplicationContext(), gMap, this);
        mapManager.setGoogleMap(gMap);
        // Checked again here because the grant may have arrived before a map existed to show the
        // location on.
        mapManager.setMyLocationEnabled(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        // A state restored before the map was ready is applied once.
        mapManager.restoreMapState(mapState);
        mapState = null;

        // Saved settings are pushed once the map exists. The defaults match the ones the settings
        // dialog shows for a missing preference.
        mapManager.edgeLabelingChanged(preferences.getBoolean("labellingSetting", false));
        mapManager.areaUnitChanged(preferences.getString("areaSetting", "m\u00b2"));
        mapManager.distanceUnitChanged(preferences.getString("distanceSetting", "m"));
        // Set last, so the settings dialog opens only after the units above have been applied.
        mapReady = true;
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key falls back to a default: the normal map type, selIndex -1, and the
        // positions MapState starts with. Keys are missing when the map was not ready at save
        // time.
        final MapState restoredState = new MapState();
        restoredState.setMapType(savedInstanceState.getInt("mapType", GoogleMap.MAP_TYPE_NORMAL));
        Parcelable[] positions = savedInstanceState.getParcelableArray("posArray");
        if (positions != null) {
            // The Bundle returns a Parcelable[], which cannot be cast to LatLng[]. Arrays.copyOf
            // builds a LatLng[] of the same length, and it throws ArrayStoreException if any
            // element is not a LatLng.
            restoredState.setMarkerPositions(Arrays.copyOf(positions, positions.length, LatLng[].class));
        }
        restoredState.setSelectedMarkerIndex(savedInstanceState.getInt("selIndex", -1));
        mapState = restoredState;

        // This is null when the key is absent. It goes straight to MapManager rather than waiting
        // for the map, unlike the other restored values.
        final String areaName = savedInstanceState.getString("areaName");
        mapManager.setAreaName(areaName);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        final MapState startState = mapManager.dumpMapState();
        // When no state is written, onRestoreInstanceState later falls back to its defaults and a
        // null area name.
        if(startState != null) { // null means that map is not ready
            outState.putInt("mapType", startState.getMapType());
            outState.putParcelableArray("posArray", startState.getMarkerPositions());
            outState.putInt("selIndex", startState.getSelectedMarkerIndex());
            outState.putString("areaName", mapManager.getAreaName());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case breaks and then reaches the super call, so the return value comes from
        // AppCompatActivity even for items handled here.
        switch (item.getItemId()) {
            case R.id.menu_map:
                mapManager.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.menu_satellite:
                mapManager.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.menu_share:
                // App-specific external storage is preferred. getExternalFilesDir returns null
                // when shared storage is unavailable, and then internal storage is used.
                File sysFilesDir = getExternalFilesDir(null);
                if (sysFilesDir == null) {
                    sysFilesDir = getFilesDir();
                }

                shareHandler.startSharing(sysFilesDir, mapManager.getAreaName(), mapManager.getGeoPoints());
                break;
            case R.id.menu_imprint:
                final Intent infoActIntent = new Intent(this, InfoActivity.class);
                startActivity(infoActIntent);
                break;
            case R.id.menu_settings:
                // The dialog edits the same preferences that onMapReady applies, so it is offered
                // only after that has happened. Before then, a notice is shown instead.
                if (mapReady) {
                    final LayoutInflater li = getLayoutInflater();
                    final Dialog config = new Dialog(this);

                    config.setTitle(R.string.unitSettings_title);
                    final View root = li.inflate(R.layout.unit_chooser, null);
                    config.setContentView(root);
                    // The dialog cannot be cancelled, so it closes only through the OK button's
                    // listener, which receives the dialog.
                    config.setCancelable(false);

                    // set labeling checkbox
                    final CheckBox labellingCb = config.findViewById(R.id.cb_labeling);
                    labellingCb.setChecked(preferences.getBoolean("labellingSetting", false));

                    // area unit spinner
                    final Spinner areaSpinner = config.findViewById(R.id.area_unit_spinner);
                    // The entries double as preference values: getPosition finds the stored
                    // string's index. For example, ha gives 4 and ac gives 5, while a stored
                    // string not in the list gives -1.
                    final ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, Arrays.asList(
                            "m\u00b2", "km\u00b2",
                            "ft\u00b2", "yd\u00b2",
                            "ha", "ac"));
                    areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    areaSpinner.setAdapter(areaAdapter);
                    areaSpinner.setSelection(areaAdapter.getPosition(
                            preferences.getString("areaSetting", "m\u00b2")));

                    // distance unit spinner
                    final Spinner distanceSpinner = config.findViewById(R.id.distance_unit_spinner);
                    // Same pattern as the area spinner. For example, a stored ft selects index 2.
                    final ArrayAdapter<String> distanceAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, Arrays.asList(
                            "m", "km",
                            "ft", "yd"));
                    distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    distanceSpinner.setAdapter(distanceAdapter);
                    distanceSpinner.setSelection(distanceAdapter.getPosition(
                            preferences.getString("distanceSetting", "m")));

                    // set ok listener
                    final Button okBtn = config.findViewById(R.id.ok_btn);
                    // When OK is pressed, SettingsSaveListener reads both spinners and the
                    // checkbox.
                    okBtn.setOnClickListener(new SettingsSaveListener(
                            this, distanceSpinner, areaSpinner, labellingCb, config));

                    config.show();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.settings_warn_map_not_ready);
                    builder.create().show();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Location updates start again when the activity returns, if the permission is granted.
        mapManager.setMyLocationEnabled(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public final void onPause() {
        // Switched off before super.onPause, so location stays off while the activity is in the
        // background until onResume checks permission again.
        mapManager.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public final void onMapLoaded() {
        // Nothing happens here unless locationReady is set. When it is set, either the pending
        // restored state or a fresh MapState is applied.
        if (locationReady) {
            mapReady = true;

            // mapState is only set when the activity was restored
            if (mapState == null) {
                // set default VM state
                mapManager.restoreMapState(new MapState());
            } else {
                // restore the saved state
                mapManager.restoreMapState(mapState);
            }
        }
    }

    @Override
    public final void onProgressBarProcess(int step) {
        // Adds step to the current progress, bounded by the max set in onProgressBarPrepare. With
        // max 1, a single step of 1 fills the bar.
        progressDialog.incrementProgressBy(step);
    }

    @Override
    public final void onProgressBarClear() {
        progressDialog.dismiss();
    }

    @Override
    public final void onProgressBarPrepare(int max) {
        // A new dialog is built on each call, and the field then points to it, so later progress
        // calls reach this one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_wip_message));
        progressDialog.setTitle(getString(R.string.progress_wip));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(max);
        progressDialog.show();
    }

    @Override
    public final void onAdScreenRemove() {
        // Emptying the container frees the banner's space on screen before the AdView is
        // destroyed.
        adContainer.removeAllViews();
        adView.destroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        switch (requestCode) {
            // Matches the code sent in onCreate. Only the first result, fine location, decides
            // whether location is enabled.
            case 28:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // location permission granted, enable location updates
                    mapManager.setMyLocationEnabled(true);
                } else {
                    // location permission denied, disable location updates
                    mapManager.setMyLocationEnabled(false);
                }
                break;
            // No request with code 5 is made in this class. A grant for it runs the same export as
            // the share menu item, and a denial does nothing.
            case 5:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, export the area
                    File sysFilesDir = getExternalFilesDir(null);
                    if (sysFilesDir == null) {
                        sysFilesDir = getFilesDir();
                    }

                    shareHandler.startSharing(sysFilesDir, mapManager.getAreaName(), mapManager.getGeoPoints());
                }
                break;
            default:
                // Unknown request codes are left to the superclass, which passes them on to
                // fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void doDeleteMarker() {
        mapManager.deleteSelectedMarker();
    }

    @Override
    public final void doSetMarkerOnMyLocation() {
        mapManager.setMarkerOnMyLocation();
    }

    @Override
    public final void doDeleteArea() {
        mapManager.clearMarkers();
    }

    @Override
    public final void doLabelArea() {
        // OK stores the entered name, cancel returns to the plain state.
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_dialog_title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new TextDialogListener(this, editText))
                .setNegativeButton(android.R.string.cancel, new ActionClickListener(0, this))
                .show();
    }

    @Override
    public final void onPrepareForSharing() {
        // Sharing counts as a single step, so the bar's max is 1.
        onProgressBarPrepare(1);
    }

    @Override
    public final void onReadyForSharing(ArrayList<Uri> uris) {
        // The progress dialog is closed before the chooser opens over the activity.
        onProgressBarClear();
        // The picture and the KML file go to the app the user picks.
        final Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard MIME type covers all attached files in one intent.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // This lets the app the user picks open the content URIs without holding its own storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser shows the app list on every share, titled with share_title.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
    }

    /**
     * Applies the unit settings as soon as they are saved.
     */
    public interface OnSettingsChangedListener {
        /**
         * onMapReady passes the stored distanceSetting here, which is m by default.
         */
        void distanceUnitChanged(String newDistanceUnit);

        /**
         * onMapReady passes the stored areaSetting here, which is m² by default.
         */
        void areaUnitChanged(String newAreaUnit);

        /**
         * onMapReady passes the stored labellingSetting here, which is false by default.
         */
        void edgeLabelingChanged(boolean labelingIsActive);
    }
}
