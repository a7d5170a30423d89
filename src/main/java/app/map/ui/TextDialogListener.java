/*
 * One dialog listener with two behaviours, chosen by the constructor used. Kind 0 saves the text
 * of an EditText as the area name, and kind 1 shares a string through a chooser. The payload and
 * source fields swap roles between the two constructors, and each branch casts them to match.
 */
package app.map.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import at.mkw.smartarea.map.MapActivity;
import at.mkw.smartarea.map.MapManager;

public final class TextDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object payload;

    public final Object source;

    public TextDialogListener(MapActivity mapActivity, EditText editText) {
        kind = 0;

        payload = mapActivity;
        source = editText;
    }

    public TextDialogListener(Context context, String str) {
        kind = 1;

        source = context;
        payload = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0:
            {
                String str = ((EditText)source).getText().toString();
                MapManager controller = ((MapActivity)payload).mapManager;
                // Empty input is stored as a null name rather than as an empty string.
                if (str.length() == 0)
                    str = null;
                controller.setAreaName(str);
                // Re-enters the plain state after the new value is bound.
                controller.handleMapModeChange(MapManager.STATE_OFF_LOCATION);
                return;
            }
            // Only kinds 0 and 1 can be set by the constructors, so this branch always handles
            // kind 1.
            default:
            {
                // Sends the payload as plain text and lets the user pick the receiving app from a
                // chooser titled "Share via".
                Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String)payload);
                ((Context)source).startActivity(Intent.createChooser(i, "Share via"));
                return;
            }
        }
    }
}
