/*
 * Holds one observable integer, starting at zero, that bound views can read and watch for changes.
 */
package at.mkw.smartarea.databind;

import androidx.databinding.ObservableInt;

public class InteractionState{

    ///////////////////////////////////////////////////////
    // member
    ///////////////////////////////////////////////////////

    public final ObservableInt state = new ObservableInt();

}
