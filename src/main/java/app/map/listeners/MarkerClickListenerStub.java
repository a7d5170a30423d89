/*
 * Handles marker taps arriving over Binder by toggling which vertex of the drawn area is selected.
 * Transaction code 1 wraps the tapped marker's delegate in a MarkerHandle, updates
 * RouteOverlay.selectedIndex and redraws. It then sets the view model's state from the selection;
 * any other code returns false.
 */
package app.map.listeners;

import android.os.Parcel;

import app.map.ui.LocationViewModel;
import app.map.ui.RouteOverlay;

import ipc.BinderStub;

import mapcallbacks.MarkerClickListener;

import mapinternal.MarkerDelegate;
import mapinternal.MarkerDelegateStub;
import mapinternal.ParcelUtil;

import mapmodel.MarkerHandle;

public abstract class MarkerClickListenerStub extends BinderStub {

  public MarkerClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 1);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    if (code == 1) {
      MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
      ParcelUtil.enforceNoDataAvail(data);
      MarkerClickListener listener = (MarkerClickListener) this;
      MarkerHandle marker = new MarkerHandle(markerDelegate);
      LocationViewModel presenter = (LocationViewModel) listener.target;
      RouteOverlay overlay = presenter.overlay;
      // Clicking a vertex marker toggles its selection.
      if (!overlay.labelMarkers.contains(marker)) {
        // Tapping the selected vertex clears the selection to -1, and tapping another vertex
        // selects it. A marker missing from markers gives index -1, which also leaves nothing
        // selected.
        int index = overlay.markers.indexOf(marker);
        if (overlay.selectedIndex == index) {
          overlay.selectedIndex = -1;
        } else {
          overlay.selectedIndex = index;
        }
        overlay.redraw();
      }
      // Taps on label markers skip the toggle but still refresh the state: 2 while a vertex is
      // selected, 0 otherwise.
      if (overlay.selectedIndex != -1) {
        presenter.updateState(2);
      } else {
        presenter.updateState(0);
      }
      reply.writeNoException();
      // The reply carries 1 as the call's result, after the no-exception header.
      reply.writeInt(1);

      return true;
    }

    return false;
  }
}
