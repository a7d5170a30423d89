/*
 * Routes four overlay button clicks to a Callback, one click method per Callback method, ignoring
 * the View each click passes.
 */
package at.mkw.smartarea.databind;

import android.view.View;

public class OverlayButtonClickHandler {

    public interface Callback {
        void doDeleteMarker();
        void doSetMarkerOnMyLocation();
        void doDeleteArea();
        void doLabelArea();
    }

    private Callback callback;

    /**
     * The callback is stored once and never replaced; passing null makes every later click throw
     * NullPointerException.
     */
    public OverlayButtonClickHandler(Callback callback){
        this.callback = callback;
    }

    public void onClickDeleteMarker(View view) {
        callback.doDeleteMarker();
    }

    public void onClickMyLoc(View view) {
        callback.doSetMarkerOnMyLocation();
    }

    public void onClickDeleteArea(View view) {
        callback.doDeleteArea();
    }

    public void onClickLabel(View view) {
        callback.doLabelArea();
    }

}
