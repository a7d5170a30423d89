/*
 * Turns map taps arriving over Binder into edits of the drawn area. Transaction code 1 reads the
 * tapped LatLng and passes it to the LocationViewModel behind the MapClickListener. A tap outside
 * the current polygon, or any tap while fewer than three points exist, adds a vertex, and a tap
 * inside changes the view model's state. The point-in-polygon test runs inline on the overlay's
 * points in radians. Any other code returns false.
 */
package app.map.listeners;

import android.os.Parcel;

import app.map.ui.LocationViewModel;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoMath;

import ipc.BinderStub;

import java.util.ArrayList;
import java.util.Iterator;

import mapcallbacks.MapClickListener;

import mapinternal.ParcelUtil;

public abstract class MapClickListenerStub extends BinderStub {

  public MapClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    if (code == 1) {
      LatLng latLng = (LatLng) ParcelUtil.readTypedObject(data, LatLng.CREATOR);
      ParcelUtil.enforceNoDataAvail(data);
      // The cast expects this stub to be a MapClickListener whose target is a LocationViewModel;
      // anything else throws ClassCastException.
      LocationViewModel controller = (LocationViewModel) ((MapClickListener) this).target;
      // When the view model is not connected the tap is ignored, but the reply is still written.
      if (controller.isConnected()) {
        ArrayList points = controller.overlay.points;
        boolean insideArea;
        // Fewer than three points enclose no area, so every such tap becomes a vertex.
        if (points.size() > 2) {
          int size = points.size();
          boolean contains;
          // Ray casting: a point inside the polygon crosses an odd number of its edges.
          polygonCheck:
          {
            if (size != 0) {
              double latitude = Math.toRadians(latLng.latitude);
              double longitude = Math.toRadians(latLng.longitude);
              // Each edge runs from the previous vertex to the current one, starting with the edge
              // that closes the ring from the last point back to the first.
              LatLng lastPoint = (LatLng) points.get(size - 1);
              double previousLatitude = Math.toRadians(lastPoint.latitude);
              double previousLongitude = Math.toRadians(lastPoint.longitude);
              Iterator iterator = points.iterator();
              int crossings = 0;
              while (true) {
                if (iterator.hasNext()) {
                  LatLng point = (LatLng) iterator.next();
                  double tapDelta = longitude - previousLongitude;
                  // Wrap the longitude difference into [-PI, PI).
                  if (!(tapDelta >= -3.141592653589793) || !(tapDelta < 3.141592653589793)) {
                    // Java's % keeps the sign of the dividend, so 2PI is added before the second
                    // modulo. Example: a delta of 4 rad becomes about 0.858 after both modulos and
                    // then -2.283, which is 4 - 2PI.
                    tapDelta = ((tapDelta - -3.141592653589793) % 6.283185307179586 + 6.283185307179586)
                        % 6.283185307179586 + -3.141592653589793;
                  }
                  // A point lying on a vertex counts as inside.
                  if (latitude != previousLatitude || tapDelta != 0.0) {
                    double pointLatitude = Math.toRadians(point.latitude);
                    double pointLongitude = Math.toRadians(point.longitude);
                    // The edge's longitude span is measured from the previous vertex and wrapped
                    // the same way, so an edge across the antimeridian keeps its short span.
                    double edgeDelta = pointLongitude - previousLongitude;
                    if (!(edgeDelta >= -3.141592653589793) || !(edgeDelta < 3.141592653589793)) {
                      edgeDelta = ((edgeDelta - -3.141592653589793) % 6.283185307179586 + 6.283185307179586)
                          % 6.283185307179586 + -3.141592653589793;
                    }
                    boolean crosses;
                    // An edge is a candidate only if the tap's longitude falls inside its span. A
                    // non-negative tapDelta needs tapDelta < edgeDelta, and a negative one needs
                    // tapDelta >= edgeDelta. Edges with an endpoint at either pole, taps at the
                    // south pole and spans of exactly -PI are skipped.
                    if ((!(tapDelta >= 0.0) || !(tapDelta >= edgeDelta)) && (!(tapDelta < 0.0) || !(tapDelta < edgeDelta))
                        && !(latitude <= -1.5707963267948966)
                        && !(previousLatitude <= -1.5707963267948966)
                        && !(pointLatitude <= -1.5707963267948966)
                        && !(previousLatitude >= 1.5707963267948966)
                        && !(pointLatitude >= 1.5707963267948966) && !(edgeDelta <= -3.141592653589793)) {
                      double remainingDelta = edgeDelta - tapDelta;
                      // Linear latitude of the edge at the tap's longitude. Example: endpoints at
                      // 0 and 0.2 rad, edgeDelta 0.4 and tapDelta 0.1 give (0.2*0.1 + 0*0.3)/0.4 =
                      // 0.05.
                      double edgeLatitude = (pointLatitude * tapDelta + previousLatitude * remainingDelta) / edgeDelta;
                      // If both endpoints are at or north of the equator, a tap below that
                      // latitude gives no crossing. If both are at or south of it, a tap at or
                      // above it always crosses.
                      if (!(previousLatitude >= 0.0) || !(pointLatitude >= 0.0) || !(latitude < edgeLatitude)) {
                        if ((!(previousLatitude <= 0.0) || !(pointLatitude <= 0.0) || !(latitude >= edgeLatitude))
                            && !(latitude >= 1.5707963267948966)) {
                          // Mixed-sign edges compare GeoMath.projectLatitude of the tap with the
                          // same interpolation of the projected endpoints. A tap at the north pole
                          // always counts as a crossing.
                          double projectedLatitude = GeoMath.projectLatitude(latitude);
                          double previousPart = GeoMath.projectLatitude(previousLatitude) * remainingDelta;
                          crosses = projectedLatitude
                              >= (GeoMath.projectLatitude(pointLatitude) * tapDelta + previousPart) / edgeDelta;
                        } else {
                          crosses = true;
                        }
                      } else {
                        crosses = false;
                      }
                    } else {
                      crosses = false;
                    }
                    if (crosses) {
                      crossings++;
                    }
                    // The current vertex becomes the previous one for the next edge.
                    previousLatitude = pointLatitude;
                    previousLongitude = pointLongitude;
                    continue;
                  }
                } else if ((crossings & 1) == 0) {
                  // An even crossing count means the tap lies outside.
                  break;
                }
                // Reached either by an exact hit on a vertex or by finishing the loop with an odd
                // crossing count.
                contains = true;
                break polygonCheck;
              }
            }
            contains = false;
          }
          insideArea = contains;
        } else {
          insideArea = false;
        }
        // A tap outside the area appends a vertex and sets state 0. A tap inside sets state 3, or
        // state 0 when the UI state's mode value already reads 3.
        if (!insideArea) {
          controller.overlay.addPoint(latLng);
          controller.updateState(0);
        } else if (((androidx.databinding.g_2) controller.uiState.mode).l != 3) {
          controller.updateState(3);
        } else {
          controller.updateState(0);
        }
      }
      // Written whether or not anything changed, so every code-1 call returns normally to the
      // caller.
      reply.writeNoException();

      return true;
    }

    return false;
  }
}
