/*
 * One dialog click listener whose action is picked by kind, with target cast to whatever type that
 * kind needs. The actions are switching the map mode, recording the clicked index, running a task,
 * or opening a help web page. If the target does not match the kind, the cast throws
 * ClassCastException when the user clicks.
 */
package app.map.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import at.mkw.smartarea.map.MapActivity;
import at.mkw.smartarea.map.MapManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener(int type, Object obj) {
        this.kind = type;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0:
                ((MapActivity)target).mapManager.handleMapModeChange(MapManager.STATE_OFF_LOCATION);
                break;

            case 1:
                ((AtomicInteger)target).set(which);
                break;
            case 2:
                ((Runnable)target).run();
                break;
            default:
                // Any kind other than 0 to 2 treats target as a Context.
                ((Context)target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push")));
                break;
        }
    }
}
