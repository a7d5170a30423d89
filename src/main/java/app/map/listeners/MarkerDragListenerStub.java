/*
 * Moves vertices of the drawn area as their markers are dragged, for calls arriving over Binder.
 * Codes 1, 2 and 3 each read a marker delegate, wrap it in a MarkerHandle and pass it to
 * RouteOverlay.moveMarker on the LocationViewModel behind the MarkerDragListener. Any other code
 * returns false.
 */
package app.map.listeners;

import android.os.Parcel;

import app.map.ui.LocationViewModel;

import ipc.BinderStub;

import mapcallbacks.MarkerDragListener;

import mapinternal.MarkerDelegate;
import mapinternal.MarkerDelegateStub;
import mapinternal.ParcelUtil;

import mapmodel.MarkerHandle;

public abstract class MarkerDragListenerStub extends BinderStub {

  public MarkerDragListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 1);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    if (code != 1) {
      if (code != 2) {
        if (code != 3) {

          return false;
        }

        // Code 3 moves the marker first and only then sets state 0.
        MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
        ParcelUtil.enforceNoDataAvail(data);
        MarkerHandle marker = new MarkerHandle(markerDelegate);
        LocationViewModel presenter = (LocationViewModel) ((MarkerDragListener) this).target;
        presenter.overlay.moveMarker(marker);
        presenter.updateState(0);
        reply.writeNoException();

        return true;
      }

      // Code 2 sets state 5 before moving the marker, so moveMarker runs with the view model
      // already in that state.
      MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
      ParcelUtil.enforceNoDataAvail(data);
      MarkerHandle marker = new MarkerHandle(markerDelegate);
      LocationViewModel presenter = (LocationViewModel) ((MarkerDragListener) this).target;
      presenter.updateState(5);
      presenter.overlay.moveMarker(marker);
      reply.writeNoException();

      return true;
    }
    else {
      // Code 1 uses the same order as code 2: state 5 first, then the move.
      MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
      ParcelUtil.enforceNoDataAvail(data);
      MarkerHandle marker = new MarkerHandle(markerDelegate);
      LocationViewModel presenter = (LocationViewModel) ((MarkerDragListener) this).target;
      presenter.updateState(5);
      presenter.overlay.moveMarker(marker);

      reply.writeNoException();

      return true;
    }
  }
}
