package app.map.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import at.mkw.smartarea.map.MapActivity;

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
        // getSelectedItem is null for an empty spinner. A null string passed to putString removes
        // the key.
        String distanceSelection = (String) distanceSpinner.getSelectedItem();
        String areaSelection = (String) areaSpinner.getSelectedItem();
        boolean isChecked = labelCheckBox.isChecked();

        MapActivity mapActivity = activity;
        SharedPreferences.Editor editor = mapActivity.preferences.edit();
        editor.putString("distanceSetting", distanceSelection);
        editor.putString("areaSetting", areaSelection);
        editor.putBoolean("labellingSetting", isChecked);
        // apply writes to disk asynchronously, but the in-memory preferences change at once.
        editor.apply();

        LocationViewModel controller = activity.controller;
        ((androidx.databinding.f_2) controller.bindings.e).b(distanceSelection);

        // A distance change needs both recalculation and relabelling. An area change needs only
        // relabelling, and a labelling change only recalculation.
        RouteOverlay state = controller.state;
        state.distanceSetting = distanceSelection;
        state.recalculate();
        state.refreshLabels();

        controller = activity.controller;
        ((androidx.databinding.f_2) controller.bindings.f).b(areaSelection);

        state = controller.state;
        state.areaSetting = areaSelection;
        state.refreshLabels();

        controller = activity.controller;
        state = controller.state;
        state.labellingSetting = isChecked;
        state.recalculate();

        // Dismissed last, after every setting has been stored and applied.
        settingsDialog.dismiss();
    }
}
