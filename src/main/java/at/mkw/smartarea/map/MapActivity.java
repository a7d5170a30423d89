package at.mkw.smartarea.map;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.w_2;
import androidx.databinding.n_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.u_2;

import ads.AdBanner;

import at.mkw.smartarea.InfoActivity;
import at.mkw.smartarea.R;

import binding.ActivityMapBinding;
import binding.ActivityMapBindingBase;

import com.google.android.gms.internal.ads.bm0;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import f.g0_2;
import f.m_2;
import f.s0_2;
import f.t0_2;
import f.x0_2;

import h3.g_2;

import handler.ClickHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import listener.MapLoadListener;

import m3.h_2;

import app.map.ui.AdLayoutListener;
import app.map.ui.LocationViewModel;
import app.map.ui.SettingsSaveListener;

import p3.i_2;
import p3.l_2;

import progress.ActionBarListener;

import app.map.listeners.k_2;

import state.MapState;

/**
 * Hosts the map screen. It receives the map-ready, map-loaded and progress callbacks and runs the
 * toolbar menu actions.
 */
public class MapActivity extends m_2 implements MapLoadListener,
        i_2, ActionBarListener {

    public LocationViewModel locationViewModel;
    public SharedPreferences preferences;
    public AdBanner adBanner;
    public w_2 exporter;
    public ProgressDialog progressDialog;
    public FrameLayout adContainer;
    public MapState mapState;
    public LocationViewModel activeViewModel;

    /**
     * Set in onMapReady. The settings menu item opens the dialog only once this is true.
     */
    public boolean mapReady = false;
    /**
     * onMapLoaded applies the view-model setup only while this is true.
     */
    public boolean locationReady = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final w_2 fileExporter = new w_2(1);
        final s0_2 viewState = new s0_2(12);
        final ClickHandler clickHandler = new ClickHandler(16, this);

        // inflate the layout and create its binding
        setContentView(R.layout.activity_map);
        // A layout with one root is bound from that view. A layout with several roots is bound
        // from all children of the content frame.
        final ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final int childCount = content.getChildCount();
        final n_2 viewBinding;
        if (childCount == 1) {
            viewBinding = androidx.databinding.e_2.a.b(content.getChildAt(childCount - 1));
        } else {
            final View[] views = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                views[i] = content.getChildAt(i);
            }
            viewBinding = androidx.databinding.e_2.a.c(views);
        }
        final ActivityMapBinding binding = (ActivityMapBinding) (ActivityMapBindingBase) viewBinding;
        androidx.databinding.c_2 callbacks;

        // Each binding input is set the same way: store it, mark its dirty bit under the binding's
        // lock, notify any registered callbacks, then call e().
        binding.exporter = fileExporter;
        synchronized (binding) {
            binding.dirtyFlags |= 0x80L;
        }
        synchronized (binding) {
            callbacks = binding.k;
        }
        if (callbacks != null) {
            callbacks.b(binding, 3);
        }
        binding.e();

        binding.viewState = viewState;
        synchronized (binding) {
            binding.dirtyFlags |= 0x200L;
        }
        synchronized (binding) {
            callbacks = binding.k;
        }
        if (callbacks != null) {
            callbacks.b(binding, 2);
        }
        binding.e();

        binding.clickHandler = clickHandler;
        synchronized (binding) {
            binding.dirtyFlags |= 0x100L;
        }
        synchronized (binding) {
            callbacks = binding.k;
        }
        if (callbacks != null) {
            callbacks.b(binding, 1);
        }
        binding.e();

        // use the toolbar as the action bar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        final g0_2 delegate = (g0_2) l();
        // The action bar is replaced only when the delegate's host is an Activity.
        if (delegate.t instanceof Activity) {
            delegate.C();
            final f.c_2 actionBar = delegate.y;
            // A window-decor action bar cannot coexist with a toolbar, so the theme must not
            // supply one.
            if (actionBar instanceof x0_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.z = null;
            // The previous action bar is released before the toolbar takes its place.
            if (actionBar != null) {
                actionBar.p();
            }
            delegate.y = null;
            if (toolbar != null) {
                final Object host = delegate.t;
                final t0_2 toolbarActionBar = new t0_2(toolbar,
                        host instanceof Activity ? ((Activity) host).getTitle() : delegate.A,
                        delegate.w_3);
                delegate.y = toolbarActionBar;
                delegate.w_3.l = toolbarActionBar.n;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                // With no toolbar, the window callback's reference is cleared, so no stale action
                // bar stays attached.
                delegate.w_3.l = null;
            }
            delegate.d();
        }

        // request the map asynchronously, this activity is notified when it is ready
        final SupportMapFragment mapFragment = (SupportMapFragment) ((u_2) x_3.l).V.z(R.id.map);
        // getMapAsync must run on the main thread, which onCreate already does.
        g_2.g("getMapAsync must be called on the main thread.");
        final p3.n_2 fragmentDelegate = mapFragment.c0;
        final p3.m_2 lifecycleDelegate = fragmentDelegate.a;
        // If the map's lifecycle delegate exists, the callback is sent to it now. Otherwise this
        // activity is queued and is called back once the delegate is created.
        if (lifecycleDelegate != null) {
            try {
                final y9 remote = lifecycleDelegate.b;
                final l_2 callback = new l_2(this);
                final Parcel data = remote.d0();
                h_2.d(data, callback);
                remote.L2(data, 12);
            } catch (RemoteException e) {
                // The checked RemoteException is rethrown as an unchecked exception, so onCreate
                // fails loudly.
                throw new q_2(e);
            }
        } else {
            fragmentDelegate.h.add(this);
        }

        // The "settings" file holds labellingSetting, areaSetting and distanceSetting, which the
        // settings dialog reads.
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);

        locationViewModel = new LocationViewModel(this, fileExporter, viewState);
        // Both fields refer to the same view-model instance.
        activeViewModel = locationViewModel;

        final FrameLayout container = findViewById(R.id.adContainer);
        adBanner = new AdBanner(this);
        container.addView(adBanner);
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new AdLayoutListener(this));
        adContainer = container;

        // The permission check runs only on a fresh start. After a restore, neither the request
        // nor setFastestUpdates runs here.
        if (savedInstanceState == null) {
            if (x.f_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 28 is matched in onRequestPermissionsResult.
                w.e_2.c(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 28);
            } else {
                locationViewModel.setFastestUpdates(true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismissing here stops a dialog that is still showing from outliving its activity window.
        if(progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onMapReady(final d_2 gMap) {
        locationViewModel.onMapReady(gMap);
        mapReady = true;
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Any key that is missing falls back to a default: mapType 1, selIndex -1, and the
        // positions MapState(1) starts with. Keys are missing when the map was not ready at save
        // time.
        final MapState restoredState = new MapState(1);
        restoredState.mapType = savedInstanceState.getInt("mapType", 1);
        Parcelable[] tmp = savedInstanceState.getParcelableArray("posArray");
        if (tmp != null) {
            // getParcelableArray returns Parcelable[], and casting that directly to LatLng[] would
            // throw ClassCastException. So the elements are copied into a new LatLng[].
            restoredState.positions = Arrays.copyOf(tmp, tmp.length, LatLng[].class);
        }
        restoredState.selectedIndex = savedInstanceState.getInt("selIndex", -1);
        mapState = restoredState;

        // If nothing was saved, areaName is null and null is what gets stored.
        final String areaName = savedInstanceState.getString("areaName");
        ((androidx.databinding.f_2) locationViewModel.areaName.field).b(areaName);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        final LocationViewModel viewModel = locationViewModel;
        final MapState startState;
        // State is saved only once the map is ready. Otherwise no keys are written and a restore
        // uses the defaults.
        if (viewModel.isMapReady()) {
            final d_2 map = viewModel.map;
            final int mapType;
            try {
                final y9 mapDelegate = (k_2) map.k;
                // The reply parcel is recycled as soon as its int has been read.
                final Parcel reply = mapDelegate.b0(mapDelegate.d0(), 15);
                mapType = reply.readInt();
                reply.recycle();
            } catch (RemoteException e) {
                throw new q_2(e);
            }
            final ArrayList<?> positions = viewModel.polygon.positions;
            // The array is sized to the list, so toArray fills it and returns it without
            // reallocating.
            startState = new MapState(mapType, positions.toArray(new LatLng[positions.size()]),
                    viewModel.polygon.selectedIndex);
        } else {
            startState = null;
        }
        if(startState != null) { // null means that map is not ready
            outState.putInt("mapType", startState.mapType);
            outState.putParcelableArray("posArray", (LatLng[]) startState.positions);
            outState.putInt("selIndex", startState.selectedIndex);
            outState.putString("areaName",
                    (String) ((androidx.databinding.f_2) locationViewModel.areaName.field).l);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_map:
                locationViewModel.setLocationPriority(1);
                break;
            case R.id.menu_satellite:
                locationViewModel.setLocationPriority(2);
                break;
            case R.id.menu_share:
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // app's internal files directory is used instead.
                File sysFilesDir = getExternalFilesDir(null);
                if (sysFilesDir == null) {
                    sysFilesDir = getFilesDir();
                }

                final ArrayList<?> positions = locationViewModel.polygon.positions;
                exporter.f(sysFilesDir,
                        (String) ((androidx.databinding.f_2) locationViewModel.areaName.field).l,
                        positions.toArray(new LatLng[positions.size()]));
                break;
            case R.id.menu_imprint:
                final Intent infoActIntent = new Intent(this, InfoActivity.class);
                startActivity(infoActIntent);
                break;
            case R.id.menu_settings:
                // The unit settings need a ready map. Before then, only a warning dialog is shown.
                if (mapReady) {
                    final LayoutInflater li = getLayoutInflater();
                    final Dialog config = new Dialog(this);

                    config.setTitle(R.string.unitSettings_title);
                    final View root = li.inflate(R.layout.unit_chooser, null);
                    config.setContentView(root);
                    // Back presses and outside touches do not close this dialog. It is handed to
                    // the OK listener together with the inputs.
                    config.setCancelable(false);

                    // set labeling checkbox
                    final CheckBox labellingCb = config.findViewById(R.id.cb_labeling);
                    labellingCb.setChecked(preferences.getBoolean("labellingSetting", false));

                    // area unit spinner
                    final Spinner areaSpinner = config.findViewById(R.id.area_unit_spinner);
                    final ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, Arrays.asList(
                            "m\u00b2", "km\u00b2",
                            "ft\u00b2", "yd\u00b2",
                            "ha", "ac"));
                    areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    areaSpinner.setAdapter(areaAdapter);
                    // The saved string is looked up by equality, so stored values must match these
                    // labels exactly. For example, "m²" has to use the same superscript character.
                    areaSpinner.setSelection(areaAdapter.getPosition(
                            preferences.getString("areaSetting", "m\u00b2")));

                    // distance unit spinner
                    final Spinner distanceSpinner = config.findViewById(R.id.distance_unit_spinner);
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
                    // The listener receives both spinners, the checkbox and the dialog, so it can
                    // read the choices and close the dialog.
                    okBtn.setOnClickListener(new SettingsSaveListener(
                            this, distanceSpinner, areaSpinner, labellingCb, config));

                    config.show();
                } else {
                    final bm0 builder = new bm0(this);
                    final f.f_2 params = (f.f_2) builder.m;
                    params.f = params.a.getText(R.string.settings_warn_map_not_ready);
                    builder.h().show();
                }
                break;
        }

        // Every handled item still falls through to the superclass, and its result is the one
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Fast location updates stop whenever the activity leaves the foreground.
        locationViewModel.setFastestUpdates(false);
        super.onPause();
    }

    @Override
    public final void onMapLoaded() {
        if (locationReady) {
            locationViewModel.setMapReady(true);
            locationViewModel.initGoogleLocationApi(this);

            // mapState is only set when the activity was restored
            if (mapState == null) {
                // set default VM state
                locationViewModel.setState(new MapState(1));
            } else {
                // restore the saved state
                locationViewModel.setState(mapState);
            }
        }
    }

    @Override
    public final void onProgressBarProcess(int step) {
        // Precondition: onProgressBarPrepare must have run first, or progressDialog is null.
        progressDialog.incrementProgressBy(step);
    }

    @Override
    public final void onProgressBarClear() {
        // Same precondition as onProgressBarProcess.
        progressDialog.dismiss();
    }

    @Override
    public final void onProgressBarPrepare(int max) {
        // Each call creates a new dialog and overwrites the reference to any earlier one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_wip_message));
        progressDialog.setTitle(getString(R.string.progress_wip));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar's range is set before show(), and steps passed to onProgressBarProcess add up
        // toward it.
        progressDialog.setMax(max);
        progressDialog.show();
    }

    @Override
    public final void onAdScreenRemove() {
        // The banner is detached from its container before it is destroyed.
        adContainer.removeAllViews();
        adBanner.destroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        switch (requestCode) {
            case 28:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // location permission granted, enable location updates
                    locationViewModel.setFastestUpdates(true);
                } else {
                    // location permission denied, disable location updates
                    locationViewModel.setFastestUpdates(false);
                }
                break;
            case 5:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, export the area
                    File sysFilesDir = getExternalFilesDir(null);
                    if (sysFilesDir == null) {
                        sysFilesDir = getFilesDir();
                    }

                    final ArrayList<?> positions = locationViewModel.polygon.positions;
                    exporter.f(sysFilesDir,
                            (String) ((androidx.databinding.f_2) locationViewModel.areaName.field).l,
                            positions.toArray(new LatLng[positions.size()]));
                }
                break;
            default:
                // Unknown request codes go to the superclass, so fragments' requests are still
                // delivered.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
