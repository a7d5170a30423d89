/*
 * Groups six observable text values describing one measurement, each starting as null so bound
 * text is empty until set.
 */
package at.mkw.smartarea.databind;

import androidx.databinding.ObservableField;

public class Measurement {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> distance = new ObservableField<>();
    public ObservableField<String> perimeter = new ObservableField<>();
    public ObservableField<String> area = new ObservableField<>();
    public ObservableField<String> distanceUnit = new ObservableField<>();
    public ObservableField<String> areaUnit = new ObservableField<>();

    /**
     * Resets name and the three numeric values to null but leaves both unit strings, so units
     * persist across a reset.
     */
    public void clear(){
        name.set(null);
        distance.set(null);
        perimeter.set(null);
        area.set(null);
    }

}
