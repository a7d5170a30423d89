// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's polygon options.
 */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();

    /** The stand-in draws shapes without an outline. */
    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }
}
