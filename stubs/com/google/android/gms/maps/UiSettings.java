// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's UI settings. The stand-in map draws no compass, toolbar or zoom
 * controls and has no tilt, so only the gestures and the my-location button are honoured.
 */
public class UiSettings {

    boolean allGesturesEnabled = true;
    boolean myLocationButtonEnabled = true;
    private final GoogleMap map;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.view.invalidate();
    }

    public void setTiltGesturesEnabled(boolean enabled) {}

    public void setMapToolbarEnabled(boolean enabled) {}

    public void setZoomControlsEnabled(boolean enabled) {}

    public void setCompassEnabled(boolean enabled) {}
}
