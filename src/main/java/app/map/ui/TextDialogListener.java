package app.map.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import at.mkw.smartarea.map.MapActivity;

import core.App;

import util.ActionHolder;
import util.IntentHelper;

public final class TextDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object payload;

    public final Object source;

    /**
     * For kind 0, payload is the activity and source is the text field read on click.
     */
    public TextDialogListener(MapActivity mapActivity, EditText editText) {
        kind = 0;

        payload = mapActivity;
        source = editText;
    }

    /**
     * For kind 1 the roles swap: source holds the context to share from, and payload holds the
     * text.
     */
    public TextDialogListener(ActionHolder actionHolder, String str) {
        kind = 1;

        source = actionHolder;
        payload = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = kind;
        switch(type) {
            case 0:
            {
                String str = ((EditText)source).getText().toString();
                MapActivity mapActivity = (MapActivity)payload;
                LocationViewModel controller = mapActivity.mapPresenter;
                // An empty entry is passed on as null rather than as an empty string.
                if (str.length() == 0)
                    str = null;
                ((androidx.databinding.f_2) controller.bindings.a).b(str);
                mapActivity = (MapActivity)payload;
                controller = mapActivity.mapPresenter;
                // Re-enters state 0 after the new value is bound.
                controller.updateState(0);
                return;
            }
            default:
            {
                ActionHolder shareState = (ActionHolder)source;
                String text = (String)payload;

                App delegate = App.INSTANCE;
                IntentHelper helper = delegate.intents;
                Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra("android.intent.extra.TEXT", text);
                // The chooser asks for the target app each time.
                Intent sendIntent = Intent.createChooser(i, "Share via");
                Context ctx = shareState.context;
                IntentHelper.startIntent(ctx, sendIntent);
                return;
            }
        }
    }
}
