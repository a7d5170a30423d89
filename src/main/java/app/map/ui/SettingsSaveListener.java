/*
 * Save button handler for a settings dialog. It reads two spinner selections and a checkbox,
 * stores them under three preference keys, and passes the same values to the map manager. It
 * dismisses the dialog only after both steps are done.
 */
package app.map.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import at.mkw.smartarea.map.MapActivity;
import at.mkw.smartarea.map.MapManager;

public final class SettingsSaveListener implements View.OnClickListener {

    public final MapActivity activity;

    public final Spinner distanceSpinner;
    public final Spinner areaSpinner;
    public final CheckBox labelCheckBox;
    public final Dialog settingsDialog;

    public SettingsSaveListener(MapActivity mapActivity, Spinner spinner, Spinner spinnerArea, CheckBox checkBox, Dialog dialog) {
        this.activity = mapActivity;
        this.distanceSpinner = spinner;
        this.areaSpinner = spinnerArea;
        this.labelCheckBox = checkBox;
        this.settingsDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // getSelectedItem is cast to String, so both spinner adapters must hold Strings. With
        // nothing selected it returns null, and putString with null removes the key.
        String distanceSelection = (String) distanceSpinner.getSelectedItem();
        String areaSelection = (String) areaSpinner.getSelectedItem();
        boolean isChecked = labelCheckBox.isChecked();

        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putString("distanceSetting", distanceSelection);
        editor.putString("areaSetting", areaSelection);
        editor.putBoolean("labellingSetting", isChecked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click handler does not block.
        editor.apply();

        MapManager controller = activity.mapManager;
        controller.distanceUnitChanged(distanceSelection);
        controller.areaUnitChanged(areaSelection);
        controller.edgeLabelingChanged(isChecked);

        // Dismissing last keeps the dialog open if any step above throws.
        settingsDialog.dismiss();
    }
}
