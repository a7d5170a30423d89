// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's marker options.
 */
public final class MarkerOptions {

    LatLng position;
    boolean draggable;
    boolean visible = true;
    BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0);

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** The stand-in draws every marker flat. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
