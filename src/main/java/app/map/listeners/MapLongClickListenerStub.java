/*
 * Handles map long-press calls over Binder. Transaction code 1 reads the pressed LatLng and then
 * sets the LocationViewModel behind the MapLongClickListener to state 4; any other code returns
 * false.
 */
package app.map.listeners;

import android.os.Parcel;

import app.map.ui.LocationViewModel;

import com.google.android.gms.maps.model.LatLng;

import ipc.BinderStub;

import mapcallbacks.MapLongClickListener;

import mapinternal.ParcelUtil;

public abstract class MapLongClickListenerStub extends BinderStub {
  public MapLongClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 1);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    if (code == 1) {
      LatLng latLng = (LatLng) ParcelUtil.readTypedObject(data, LatLng.CREATOR);
      ParcelUtil.enforceNoDataAvail(data);
      ((LocationViewModel) ((MapLongClickListener) this).target).updateState(4);
      reply.writeNoException();

      return true;
    }

    return false;
  }
}
