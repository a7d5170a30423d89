// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's line: it copies its points and redraws the map on each change.
 */
public final class Polyline {

    private final GoogleMap map;
    private final int color;
    private final float width;
    private List<LatLng> points = new ArrayList<>();

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.color = options.color;
        this.width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.invalidate();
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        map.polylines.remove(this);
        map.invalidate();
    }
}
