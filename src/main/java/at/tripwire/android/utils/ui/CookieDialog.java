/*
 * Shows a cookie notice once per installation, remembering acceptance in a private preference
 * file. show opens the dialog only while the stored flag is false, and showAlways opens it
 * unconditionally.
 */
package at.tripwire.android.utils.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import at.tripwire.android.utils.R;

public class CookieDialog {

    private static final String KEY_DIALOG_SHOW = "cookie-dialog-shown";

    private SharedPreferences preferences;
    private Context context;

    public CookieDialog(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("cookie-choice", Context.MODE_PRIVATE);
    }

    public void show() {
        boolean alreadyShowed = preferences.getBoolean(KEY_DIALOG_SHOW, false);
        if(!alreadyShowed) {
            showAlways();
        }
    }

    public void showAlways() {
        new AlertDialog.Builder(context)
                .setTitle("Cookies")
                .setMessage(R.string.cookie_dialog_content)
                .setNeutralButton(R.string.cookie_dialog_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The flag is set only by the accept button, so closing the dialog any
                        // other way lets show open it again next time.
                        preferences.edit().putBoolean(KEY_DIALOG_SHOW, true).apply();
                    }
                })
                .show();
    }
}
