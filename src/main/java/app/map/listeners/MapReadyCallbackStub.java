/*
 * Finishes map setup once the map delegate arrives over Binder. Transaction code 1 wraps the
 * delegate binder and registers six listener stubs bound to the activity's LocationViewModel. It
 * then issues two fixed map calls, creates the overlay, fetches and configures the UI settings,
 * sets the location button and location layer, restores any saved area and applies stored
 * preferences. Only after all of that does it mark the activity ready. The overlay and UI settings
 * must exist before the steps that use them, and every RemoteException is rethrown wrapped in q_2.
 */
package app.map.listeners;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.w_2;
import androidx.fragment.app.q_2;

import app.map.ui.LocationViewModel;
import app.map.ui.RouteOverlay;

import at.mkw.smartarea.map.MapActivity;

import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.maps.model.LatLng;

import compat.PermissionCompat;

import ipc.BinderStub;

import mapcallbacks.MapClickListener;
import mapcallbacks.MapEventListener;
import mapcallbacks.MapLongClickListener;
import mapcallbacks.MapReadyCallback;
import mapcallbacks.MapStateListener;
import mapcallbacks.MarkerClickListener;
import mapcallbacks.MarkerDragListener;

import mapinternal.ParcelUtil;

import state.SavedArea;

import ui.DelegateWrapper;

public abstract class MapReadyCallbackStub extends BinderStub {

  public MapReadyCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    if (code == 1) {
      GoogleMapDelegateProxy delegate;

      // A null binder yields a null delegate. When the delegate lives in this process,
      // queryLocalInterface returns that object itself; otherwise a GoogleMapDelegateProxy is
      // built around the remote binder.
      IBinder iBinder = data.readStrongBinder();
      if (iBinder == null) {
        delegate = null;
      } else {
        IInterface queryLocalInterface =
            iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        if (queryLocalInterface instanceof GoogleMapDelegateProxy) {
          delegate = (GoogleMapDelegateProxy) queryLocalInterface;
        } else {
          delegate = new GoogleMapDelegateProxy(iBinder);
        }
      }
      ParcelUtil.enforceNoDataAvail(data);
      MapReadyCallback stub = (MapReadyCallback) this;
      d_2 googleMap = new d_2(delegate);
      MapActivity mapActivity = (MapActivity) stub.target;

      // Each registration reads mapActivity.controller afresh; when it is null, a null listener is
      // sent under the same code instead.
      LocationViewModel controller = mapActivity.controller;
      try {
        if (controller == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 28);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // The MapClickListener holds the controller as its target, and MapClickListenerStub
          // casts it back to LocationViewModel on each tap.
          MapClickListener clickListener = new MapClickListener(controller);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, clickListener);
          proxy.L2(request, 28);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      LocationViewModel controller1 = mapActivity.controller;
      try {
        if (controller1 == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 31);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 31 carries the MarkerDragListener, whose calls MarkerDragListenerStub routes to
          // overlay.moveMarker.
          MarkerDragListener dragListener = new MarkerDragListener(controller1);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, dragListener);
          proxy.L2(request, 31);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      LocationViewModel controller2 = mapActivity.controller;
      try {
        if (controller2 == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 37);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 37 carries a MapEventListener built around the same controller.
          MapEventListener eventListener = new MapEventListener(controller2);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, eventListener);
          proxy.L2(request, 37);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      LocationViewModel controller3 = mapActivity.controller;
      try {
        if (controller3 == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 30);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 30 carries the MarkerClickListener, whose stub toggles vertex selection on the
          // overlay.
          MarkerClickListener markerClickListener = new MarkerClickListener(controller3);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, markerClickListener);
          proxy.L2(request, 30);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      LocationViewModel controller4 = mapActivity.controller;
      try {
        if (controller4 == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 29);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 29 carries the MapLongClickListener, whose stub sets the view model to state 4.
          MapLongClickListener longClickListener = new MapLongClickListener(controller4);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, longClickListener);
          proxy.L2(request, 29);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      LocationViewModel controller5 = mapActivity.controller;
      try {
        if (controller5 == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, null);
          proxy.L2(request, 27);
        } else {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 27 carries a MapStateListener around the same controller.
          MapStateListener stateListener = new MapStateListener(controller5);
          Parcel request = proxy.d0();
          ParcelUtil.writeStrongInterface(request, stateListener);
          proxy.L2(request, 27);
        }
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      // Two more map calls follow, each sending the single int 0, under codes 41 and 18; they go
      // out only after every listener is registered.
      try {
        y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
        Parcel request = proxy.d0();
        request.writeInt(0);
        proxy.L2(request, 41);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      try {
        y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
        Parcel request = proxy.d0();
        request.writeInt(0);
        proxy.L2(request, 18);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      // The w_2 helper is built from the application context rather than the activity itself.
      Context context = mapActivity.getApplicationContext();
      mapActivity.mapHelper = new w_2(context, googleMap, mapActivity);
      // From here mapActivity.controller is dereferenced with no null fallback, so these steps
      // require a controller to exist; a null one throws NullPointerException.
      LocationViewModel model = mapActivity.controller;
      model.map = googleMap;
      // The overlay needs the map, so it is created after model.map is set. The area restore and
      // unit preferences below all go through it.
      model.overlay = new RouteOverlay(model.context, googleMap, model);

      // The UI settings delegate is fetched once and cached on the map.
      DelegateWrapper uiSettings;
      try {
        if (googleMap.m == null) {
          y9 proxy = (GoogleMapDelegateProxy) googleMap.k;
          // Code 25 returns a parcel whose strong binder is the UI settings delegate, resolved
          // with the same local-or-proxy lookup as the map delegate.
          Parcel result = proxy.b0(proxy.d0(), 25);
          IBinder readStrongBinder = result.readStrongBinder();
          UiSettingsDelegateProxy settingsDelegate;
          if (readStrongBinder == null) {
            settingsDelegate = null;
          } else {
            IInterface queryLocalInterface =
                readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            if (queryLocalInterface instanceof UiSettingsDelegateProxy) {
              settingsDelegate = (UiSettingsDelegateProxy) queryLocalInterface;
            } else {
              settingsDelegate = new UiSettingsDelegateProxy(readStrongBinder);
            }
          }
          // The reply parcel is recycled once its binder has been read.
          result.recycle();
          googleMap.m = new DelegateWrapper(20, settingsDelegate);
        }
        uiSettings = (DelegateWrapper) googleMap.m;
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }
      model.uiSettings = uiSettings;

      // Five UI settings calls follow through the cached delegate, each sending one int: 1 under
      // code 8, 0 under codes 6, 18 and 1, then 1 under code 2.
      try {
        y9 settingsProxy = (UiSettingsDelegateProxy) uiSettings.delegate;
        Parcel request = settingsProxy.d0();
        request.writeInt(1);
        settingsProxy.L2(request, 8);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      DelegateWrapper uiSettings1 = model.uiSettings;
      try {
        y9 settingsProxy = (UiSettingsDelegateProxy) uiSettings1.delegate;
        Parcel request = settingsProxy.d0();
        request.writeInt(0);
        settingsProxy.L2(request, 6);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      DelegateWrapper uiSettings2 = model.uiSettings;
      try {
        y9 settingsProxy = (UiSettingsDelegateProxy) uiSettings2.delegate;
        Parcel request = settingsProxy.d0();
        request.writeInt(0);
        settingsProxy.L2(request, 18);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      DelegateWrapper uiSettings3 = model.uiSettings;
      try {
        y9 settingsProxy = (UiSettingsDelegateProxy) uiSettings3.delegate;
        Parcel request = settingsProxy.d0();
        request.writeInt(0);
        settingsProxy.L2(request, 1);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      DelegateWrapper uiSettings4 = model.uiSettings;
      try {
        y9 settingsProxy = (UiSettingsDelegateProxy) uiSettings4.delegate;
        Parcel request = settingsProxy.d0();
        request.writeInt(1);
        settingsProxy.L2(request, 2);
      } catch (RemoteException remoteException) {
        throw new q_2(remoteException);
      }

      // The location button is enabled only when a last known location exists. The location layer
      // follows whether ACCESS_FINE_LOCATION is granted, where a result of 0 counts as granted.
      model.uiSettings.setLocationButtonEnabled(model.getLastLocation() != null);
      mapActivity.controller.setLocationEnabled(
          PermissionCompat.checkSelfPermission(mapActivity, "android.permission.ACCESS_FINE_LOCATION") == 0);

      // Restore an area that was saved before the map became ready.
      SavedArea savedArea = mapActivity.areas;
      // The restore runs only when the view model is connected; otherwise the saved area is
      // dropped, because areas is cleared below either way.
      if (savedArea != null) {
        LocationViewModel pres = mapActivity.controller;
        if (pres.isConnected()) {
          d_2 map = pres.map;
          try {
            y9 proxy = (GoogleMapDelegateProxy) map.k;
            // Code 14 is sent with no arguments before the map type is applied and the points are
            // replayed.
            proxy.L2(proxy.d0(), 14);
          } catch (RemoteException remoteException) {
            throw new q_2(remoteException);
          }
          d_2 map1 = pres.map;
          // The saved map type goes out as the single int under code 16.
          int mapType = savedArea.mapType;
          try {
            y9 proxy = (GoogleMapDelegateProxy) map1.k;
            Parcel request = proxy.d0();
            request.writeInt(mapType);
            proxy.L2(request, 16);
          } catch (RemoteException remoteException) {
            throw new q_2(remoteException);
          }
          // Points are re-added in their saved order through addPoint, and only then is
          // selectedIndex restored, so it indexes into the rebuilt vertex list.
          for (LatLng point : (LatLng[]) savedArea.points) {
            pres.overlay.addPoint(point);
          }
          pres.overlay.selectedIndex = savedArea.selectedIndex;
        }
      }
      // Cleared so that a later ready call does not restore the same area again.
      mapActivity.areas = null;

      // Preferences are applied through mapActivity.mapPresenter, a field separate from
      // controller. Labelling defaults to off when the key is absent.
      LocationViewModel presenter = mapActivity.mapPresenter;
      boolean labelling = mapActivity.preferences.getBoolean("labellingSetting", false);
      RouteOverlay overlay = presenter.overlay;
      overlay.labellingEnabled = labelling;
      overlay.updateLabels();

      // The area unit defaults to "m²" and goes to both the bound label and the overlay, which
      // then rebuilds its area text.
      String areaUnit = mapActivity.preferences.getString("areaSetting", "m\u00b2");
      presenter = mapActivity.mapPresenter;
      ((androidx.databinding.f_2) presenter.bindings.areaUnitLabel).b(areaUnit);
      overlay = presenter.overlay;
      overlay.areaUnit = areaUnit;
      overlay.updateAreaText();

      // The distance unit defaults to "m". Both updateLabels and updateAreaText run after the
      // overlay's unit changes.
      String distanceUnit = mapActivity.preferences.getString("distanceSetting", "m");
      presenter = mapActivity.mapPresenter;
      ((androidx.databinding.f_2) presenter.bindings.distanceUnitLabel).b(distanceUnit);
      overlay = presenter.overlay;
      overlay.distanceUnit = distanceUnit;
      overlay.updateLabels();
      overlay.updateAreaText();

      // Set last, so a RemoteException in any earlier step leaves it unset by this call.
      mapActivity.mapReady = true;
      reply.writeNoException();
      return true;
    }

    return false;
  }
}
