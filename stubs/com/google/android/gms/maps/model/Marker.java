// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Maps SDK's marker: it copies its options and redraws the map on each change.
 */
public final class Marker {

    private final GoogleMap map;
    /**
     * Draggability is fixed at creation from the options in this stub, while the Maps SDK's marker
     * can also change it later through setDraggable.
     */
    private final boolean draggable;
    private LatLng position;
    private boolean visible;
    private BitmapDescriptor icon;
    private float rotation;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.draggable = options.draggable;
        this.visible = options.visible;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.invalidate();
    }

    public void remove() {
        map.markers.remove(this);
        map.invalidate();
    }
}
