/*
 * Binds a Measurement, an OverlayButtonClickHandler and an InteractionState to the map screen's
 * views. It sets the text and visibility of the measurement labels, and the visibility and click
 * listeners of four image buttons. Setters and changes to observable fields only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, recomputes just the
 * values whose bits are set and pushes them to the views. Every read and write of mDirtyFlags
 * happens under synchronized(this), so the binding keeps one shared record of pending work. The
 * constructor ends with invalidateAll so that the first pass binds everything.
 */
package at.mkw.smartarea.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.mkw.smartarea.R;

public class ActivityMapBindingImpl extends ActivityMapBinding  {

    /**
     * No included layouts are mapped, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry an id but no binding expression, together with the slots
        // mapBindings puts them in. Slots 16 and 17 sit after the bound views 0–15, and the
        // constructor passes these two on to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLayoutContainer, 16);
        sViewsWithIds.put(R.id.adView, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Distance, perimeter and area values and their unit labels go into mboundView10 through
     * mboundView15, as executeBindings shows.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * mboundView5 is the container whose visibility depends on whether any of name, perimeter,
     * area or distance is present.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * mboundView7, 8 and 9 only have their visibility set, following distance, perimeter and area
     * respectively.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl2 mButtonClickHandlerOnClickDeleteAreaAndroidViewViewOnClickListener;
    /**
     * Each listener object is created once, on the first bind that has a handler, and then reused
     * by rebinding it to the current handler. This avoids allocating a new listener on every pass.
     */
    private OnClickListenerImpl3 mButtonClickHandlerOnClickDeleteMarkerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mButtonClickHandlerOnClickLabelAndroidViewViewOnClickListener;
    private OnClickListenerImpl mButtonClickHandlerOnClickMyLocAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and returns an array of 18 views indexed by binding slot.
     * The private constructor then unpacks that array.
     */
    public ActivityMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots this binding can watch: ids 0–6, which are the
        // cases handled in onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.gms.ads.AdView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[16]
            );
        // Each captured view's tag is cleared once the view is held in a field, so no binding
        // marker is left on the view.
        this.areaTitle.setTag(null);
        this.deleteAreaButton.setTag(null);
        this.deleteMarkerButton.setTag(null);
        this.labelAreaButton.setTag(null);
        this.locationMarkerButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, which lets it be looked up from the view later.
        setRootTag(root);
        // Forces a complete first bind. Without it, none of the views would get values until some
        // variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the "everything" bit, and every mask tested in executeBindings includes
                // it. Plain assignment, rather than OR, is used because a full rebind makes any
                // finer bits redundant.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its numeric id: 3 is measurement, 1 is the click handler and 2 is
     * the interaction state. An unknown id returns false and leaves all state untouched. A value
     * of the wrong type for a known id fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (3 == variableId) {
                setMeasurement((at.mkw.smartarea.databind.Measurement) variable);
            }
            else if (1 == variableId) {
                setButtonClickHandler((at.mkw.smartarea.databind.OverlayButtonClickHandler) variable);
            }
            else if (2 == variableId) {
                setInteractionState((at.mkw.smartarea.databind.InteractionState) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setMeasurement(@Nullable at.mkw.smartarea.databind.Measurement Measurement) {
        this.mMeasurement = Measurement;
        synchronized(this) {
            // Bit 0x80 marks that the measurement object itself was replaced. Every
            // measurement-derived block reruns, and each of them re-registers on the new object's
            // observable fields.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that property 3 changed, then schedules executeBindings.
        // The scheduled pass sees the bit set just above.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setButtonClickHandler(@Nullable at.mkw.smartarea.databind.OverlayButtonClickHandler ButtonClickHandler) {
        this.mButtonClickHandler = ButtonClickHandler;
        synchronized(this) {
            // Bit 0x100 drives only the click-listener block, tested with mask 0x500.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setInteractionState(@Nullable at.mkw.smartarea.databind.InteractionState InteractionState) {
        this.mInteractionState = InteractionState;
        synchronized(this) {
            // Bit 0x200 drives only the button-visibility block, tested with mask 0x608.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used for the observable. Slots 0–6 map
        // to area unit, name, perimeter, interaction state, area, distance unit and distance. Any
        // other slot is ignored and returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMeasurementAreaUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMeasurementName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMeasurementPerimeter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeInteractionStateState((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeMeasurementArea((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMeasurementDistanceUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeMeasurementDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMeasurementAreaUnit(androidx.databinding.ObservableField<java.lang.String> MeasurementAreaUnit, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField and ObservableInt send
        // on set. Returning true asks the base class to rebind, and the bit records which value
        // went stale.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 (area unit) is tested only by mask 0x481, which updates the text of
                    // mboundView15.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasurementName(androidx.databinding.ObservableField<java.lang.String> MeasurementName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 (name) appears in masks 0x482 and 0x4d6, so a name change refreshes
                    // both the title and the container visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasurementPerimeter(androidx.databinding.ObservableField<java.lang.String> MeasurementPerimeter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 (perimeter) appears in masks 0x484 and 0x4d6.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInteractionStateState(androidx.databinding.ObservableInt InteractionStateState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 (state) appears only in mask 0x608, the four button visibilities.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasurementArea(androidx.databinding.ObservableField<java.lang.String> MeasurementArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 (area) appears in masks 0x490 and 0x4d6.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasurementDistanceUnit(androidx.databinding.ObservableField<java.lang.String> MeasurementDistanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 (distance unit) appears only in mask 0x4a0, the two unit labels
                    // that use it.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasurementDistance(androidx.databinding.ObservableField<java.lang.String> MeasurementDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 (distance) appears in masks 0x4c0 and 0x4d6.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated then sets fresh bits and triggers another pass instead of being
            // lost. Bits from 0x800 upward are set only on the local copy, to record which way
            // each condition went.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so one pass works on a single consistent set of
        // values even if a setter runs at the same time.
        at.mkw.smartarea.databind.Measurement measurement = mMeasurement;
        at.mkw.smartarea.databind.OverlayButtonClickHandler buttonClickHandler = mButtonClickHandler;
        at.mkw.smartarea.databind.InteractionState interactionState = mInteractionState;
        androidx.databinding.ObservableField<java.lang.String> measurementAreaUnit = null;
        java.lang.String measurementAreaUnitGet = null;
        androidx.databinding.ObservableField<java.lang.String> measurementName = null;
        java.lang.String measurementNameGet = null;
        boolean measurementNameNotNull = false;
        int measurementNameVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> measurementPerimeter = null;
        java.lang.String measurementPerimeterGet = null;
        int measurementPerimeterVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> measurementArea = null;
        java.lang.String measurementAreaGet = null;
        int measurementAreaVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> measurementDistanceUnit = null;
        java.lang.String measurementDistanceUnitGet = null;
        androidx.databinding.ObservableField<java.lang.String> measurementDistance = null;
        java.lang.String measurementDistanceGet = null;
        int measurementDistanceVisibility = 0;
        OnClickListenerImpl buttonClickHandlerOnClickMyLoc = null;
        OnClickListenerImpl1 buttonClickHandlerOnClickLabel = null;
        OnClickListenerImpl2 buttonClickHandlerOnClickDeleteArea = null;
        OnClickListenerImpl3 buttonClickHandlerOnClickDeleteMarker = null;
        androidx.databinding.ObservableInt interactionStateState = null;
        int interactionStateStateGet = 0;
        int deleteMarkerButtonVisibility = 0;
        int labelAreaButtonVisibility = 0;
        int deleteAreaButtonVisibility = 0;
        int locationMarkerButtonVisibility = 0;
        boolean measurementPerimeterNotNull = false;
        boolean measurementNameOrPerimeterNotNull = false;
        boolean measurementAreaNotNull = false;
        boolean measurementNameOrPerimeterOrAreaNotNull = false;
        boolean measurementDistanceNotNull = false;
        int measurementValuesVisibility = 0;

        // 0x4f7 is the OR of every measurement-related bit: the six observable fields, the
        // measurement variable and the full-rebind bit.
        if ((dirtyFlags & 0x4f7L) != 0) {


            if ((dirtyFlags & 0x481L) != 0) {

                    if (measurement != null) {
                        // read measurement.areaUnit
                        measurementAreaUnit = measurement.areaUnit;
                    }
                    // Re-registering slot 0 moves the change listener to the current areaUnit
                    // field, and drops it when measurement is null, so later set calls on that
                    // field reach onChangeMeasurementAreaUnit.
                    updateRegistration(0, measurementAreaUnit);


                    if (measurementAreaUnit != null) {
                        // read measurement.areaUnit.get()
                        measurementAreaUnitGet = measurementAreaUnit.get();
                    }
            }
            // Name is read under the wider mask 0x4d6, not only 0x482, because the
            // container-visibility chain further down starts from measurementNameNotNull.
            if ((dirtyFlags & 0x4d6L) != 0) {

                    if (measurement != null) {
                        // read measurement.name
                        measurementName = measurement.name;
                    }
                    updateRegistration(1, measurementName);


                    if (measurementName != null) {
                        // read measurement.name.get()
                        measurementNameGet = measurementName.get();
                    }
                // The title's text and visibility are recomputed only when name, measurement or
                // everything changed. A null name hides the title with GONE.
                if ((dirtyFlags & 0x482L) != 0) {

                        // read measurement.name.get() == null
                        boolean measurementNameIsNull = measurementNameGet == null;
                    if ((dirtyFlags & 0x482L) != 0) {
                        if (measurementNameIsNull) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                    }


                        // read measurement.name.get() == null ? View.GONE : View.VISIBLE
                        measurementNameVisibility = ((measurementNameIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                    // read measurement.name.get() != null
                    measurementNameNotNull = measurementNameGet != null;
                // 0x2000000 marks "name is null". Only in that case is perimeter needed to decide
                // the container visibility, and the block that reads it is guarded by this bit.
                if ((dirtyFlags & 0x4d6L) != 0) {
                    if (measurementNameNotNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // A null measurement, field or value leaves measurementPerimeterGet null, so the
            // perimeter views become GONE.
            if ((dirtyFlags & 0x484L) != 0) {

                    if (measurement != null) {
                        // read measurement.perimeter
                        measurementPerimeter = measurement.perimeter;
                    }
                    updateRegistration(2, measurementPerimeter);


                    if (measurementPerimeter != null) {
                        // read measurement.perimeter.get()
                        measurementPerimeterGet = measurementPerimeter.get();
                    }


                    // read measurement.perimeter.get() == null
                    boolean measurementPerimeterIsNull = measurementPerimeterGet == null;
                // These branch bits record which side of the null test was taken for this pass.
                if ((dirtyFlags & 0x484L) != 0) {
                    if (measurementPerimeterIsNull) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read measurement.perimeter.get() == null ? View.GONE : View.VISIBLE
                    measurementPerimeterVisibility = ((measurementPerimeterIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The area text and its label visibility follow the same read, register and
            // null-means-GONE pattern as perimeter.
            if ((dirtyFlags & 0x490L) != 0) {

                    if (measurement != null) {
                        // read measurement.area
                        measurementArea = measurement.area;
                    }
                    updateRegistration(4, measurementArea);


                    if (measurementArea != null) {
                        // read measurement.area.get()
                        measurementAreaGet = measurementArea.get();
                    }


                    // read measurement.area.get() == null
                    boolean measurementAreaIsNull = measurementAreaGet == null;
                if ((dirtyFlags & 0x490L) != 0) {
                    if (measurementAreaIsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read measurement.area.get() == null ? View.GONE : View.VISIBLE
                    measurementAreaVisibility = ((measurementAreaIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The distance unit only feeds label text, so no visibility is derived from it.
            if ((dirtyFlags & 0x4a0L) != 0) {

                    if (measurement != null) {
                        // read measurement.distanceUnit
                        measurementDistanceUnit = measurement.distanceUnit;
                    }
                    updateRegistration(5, measurementDistanceUnit);


                    if (measurementDistanceUnit != null) {
                        // read measurement.distanceUnit.get()
                        measurementDistanceUnitGet = measurementDistanceUnit.get();
                    }
            }
            // Distance drives the text of mboundView10 and the visibility of mboundView7, 10 and
            // 13.
            if ((dirtyFlags & 0x4c0L) != 0) {

                    if (measurement != null) {
                        // read measurement.distance
                        measurementDistance = measurement.distance;
                    }
                    updateRegistration(6, measurementDistance);


                    if (measurementDistance != null) {
                        // read measurement.distance.get()
                        measurementDistanceGet = measurementDistance.get();
                    }


                    // read measurement.distance.get() == null
                    boolean measurementDistanceIsNull = measurementDistanceGet == null;
                if ((dirtyFlags & 0x4c0L) != 0) {
                    if (measurementDistanceIsNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read measurement.distance.get() == null ? View.GONE : View.VISIBLE
                    measurementDistanceVisibility = ((measurementDistanceIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are attached only when a handler exists. With a null handler these locals stay
        // null, and the setOnClickListener calls below remove any earlier listener.
        if (((dirtyFlags & 0x500L) != 0) && (buttonClickHandler != null)) {

                // read buttonClickHandler::onClickMyLoc
                buttonClickHandlerOnClickMyLoc = (((mButtonClickHandlerOnClickMyLocAndroidViewViewOnClickListener == null) ? (mButtonClickHandlerOnClickMyLocAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mButtonClickHandlerOnClickMyLocAndroidViewViewOnClickListener).setValue(buttonClickHandler));
                // read buttonClickHandler::onClickLabel
                buttonClickHandlerOnClickLabel = (((mButtonClickHandlerOnClickLabelAndroidViewViewOnClickListener == null) ? (mButtonClickHandlerOnClickLabelAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mButtonClickHandlerOnClickLabelAndroidViewViewOnClickListener).setValue(buttonClickHandler));
                // read buttonClickHandler::onClickDeleteArea
                buttonClickHandlerOnClickDeleteArea = (((mButtonClickHandlerOnClickDeleteAreaAndroidViewViewOnClickListener == null) ? (mButtonClickHandlerOnClickDeleteAreaAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mButtonClickHandlerOnClickDeleteAreaAndroidViewViewOnClickListener).setValue(buttonClickHandler));
                // read buttonClickHandler::onClickDeleteMarker
                buttonClickHandlerOnClickDeleteMarker = (((mButtonClickHandlerOnClickDeleteMarkerAndroidViewViewOnClickListener == null) ? (mButtonClickHandlerOnClickDeleteMarkerAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mButtonClickHandlerOnClickDeleteMarkerAndroidViewViewOnClickListener).setValue(buttonClickHandler));
        }
        // 0x608 covers the state field, the interactionState variable and the full rebind. A null
        // interactionState or null state field leaves the value at 0.
        if ((dirtyFlags & 0x608L) != 0) {

                if (interactionState != null) {
                    // read interactionState.state
                    interactionStateState = interactionState.state;
                }
                updateRegistration(3, interactionStateState);


                if (interactionStateState != null) {
                    // read interactionState.state.get()
                    interactionStateStateGet = interactionStateState.get();
                }


                // read interactionState.state.get() == 2
                boolean interactionStateStateEquals2 = interactionStateStateGet == 2;
                // read interactionState.state.get() == 1
                boolean interactionStateStateEquals1 = interactionStateStateGet == 1;
                // read interactionState.state.get() == 4
                boolean interactionStateStateEquals4 = interactionStateStateGet == 4;
                // read interactionState.state.get() == 3
                boolean interactionStateStateEquals3 = interactionStateStateGet == 3;
            // Each state value makes exactly one button visible: 1 shows the location-marker
            // button, 2 the delete-marker button, 3 the delete-area button and 4 the label-area
            // button. Any other value, 0 included, hides all four.
            if ((dirtyFlags & 0x608L) != 0) {
                if (interactionStateStateEquals2) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (interactionStateStateEquals1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (interactionStateStateEquals4) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (interactionStateStateEquals3) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }


                // read interactionState.state.get() == 2 ? View.VISIBLE : View.GONE
                deleteMarkerButtonVisibility = ((interactionStateStateEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read interactionState.state.get() == 1 ? View.VISIBLE : View.GONE
                locationMarkerButtonVisibility = ((interactionStateStateEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read interactionState.state.get() == 4 ? View.VISIBLE : View.GONE
                labelAreaButtonVisibility = ((interactionStateStateEquals4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read interactionState.state.get() == 3 ? View.VISIBLE : View.GONE
                deleteAreaButtonVisibility = ((interactionStateStateEquals3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x2000000L) != 0) {

                // Perimeter is read again here because the earlier perimeter block runs only under
                // mask 0x484. If only the name changed (bit 0x2), perimeter was never read in this
                // pass, yet the "name is null" branch still needs it. Registering slot 2 again is
                // harmless because it is the same slot.
                if (measurement != null) {
                    // read measurement.perimeter
                    measurementPerimeter = measurement.perimeter;
                }
                updateRegistration(2, measurementPerimeter);


                if (measurementPerimeter != null) {
                    // read measurement.perimeter.get()
                    measurementPerimeterGet = measurementPerimeter.get();
                }


                // read measurement.perimeter.get() != null
                measurementPerimeterNotNull = measurementPerimeterGet != null;
        }

        // These steps behave like a short-circuit OR built from branch bits. For example, with
        // name null and perimeter "12", bit 0x2000000 is set, perimeter reads as present, bit
        // 0x4000 is set, and area is never read.
        if ((dirtyFlags & 0x4d6L) != 0) {

                // read measurement.name.get() != null ? true : measurement.perimeter.get() != null
                measurementNameOrPerimeterNotNull = ((measurementNameNotNull) ? (true) : (measurementPerimeterNotNull));
            if ((dirtyFlags & 0x4d6L) != 0) {
                if (measurementNameOrPerimeterNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        // 0x2000 means neither name nor perimeter is present, so area must be
                        // checked next.
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0) {

                // When name or perimeter is present this block is skipped and
                // measurementAreaNotNull stays false. The result is still right, because the OR
                // below takes its true branch before it looks at area.
                if (measurement != null) {
                    // read measurement.area
                    measurementArea = measurement.area;
                }
                updateRegistration(4, measurementArea);


                if (measurementArea != null) {
                    // read measurement.area.get()
                    measurementAreaGet = measurementArea.get();
                }


                // read measurement.area.get() != null
                measurementAreaNotNull = measurementAreaGet != null;
        }

        if ((dirtyFlags & 0x4d6L) != 0) {

                // read (name or perimeter set) ? true : measurement.area.get() != null
                measurementNameOrPerimeterOrAreaNotNull = ((measurementNameOrPerimeterNotNull) ? (true) : (measurementAreaNotNull));
            if ((dirtyFlags & 0x4d6L) != 0) {
                if (measurementNameOrPerimeterOrAreaNotNull) {
                        // 0x80000, set in the else branch, means name, perimeter and area are all
                        // absent, and only then is distance read.
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x80000L) != 0) {

                if (measurement != null) {
                    // read measurement.distance
                    measurementDistance = measurement.distance;
                }
                updateRegistration(6, measurementDistance);


                if (measurementDistance != null) {
                    // read measurement.distance.get()
                    measurementDistanceGet = measurementDistance.get();
                }


                // read measurement.distance.get() != null
                measurementDistanceNotNull = measurementDistanceGet != null;
        }

        // The container is hidden only when all four values are null. With just a distance
        // present, the chain reaches this block with measurementDistanceNotNull true, and
        // mboundView5 stays VISIBLE.
        if ((dirtyFlags & 0x4d6L) != 0) {

                // the measurement values are hidden when name, perimeter, area and distance are all missing
                boolean measurementValuesMissing = !((measurementNameOrPerimeterOrAreaNotNull) ? (true) : (measurementDistanceNotNull));
            if ((dirtyFlags & 0x4d6L) != 0) {
                if (measurementValuesMissing) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                measurementValuesVisibility = ((measurementValuesMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x482L) != 0) {

            // The title shows the name text and hides itself when the name is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaTitle, measurementNameGet);
            this.areaTitle.setVisibility(measurementNameVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // Each image button gets its own listener, and each listener forwards to a different
            // handler method.
            this.deleteAreaButton.setOnClickListener(buttonClickHandlerOnClickDeleteArea);
            this.deleteMarkerButton.setOnClickListener(buttonClickHandlerOnClickDeleteMarker);
            this.labelAreaButton.setOnClickListener(buttonClickHandlerOnClickLabel);
            this.locationMarkerButton.setOnClickListener(buttonClickHandlerOnClickMyLoc);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // All four visibilities are applied together, so a state change hides the button for
            // the previous state and shows the one for the new state.
            this.deleteAreaButton.setVisibility(deleteAreaButtonVisibility);
            this.deleteMarkerButton.setVisibility(deleteMarkerButtonVisibility);
            this.labelAreaButton.setVisibility(labelAreaButtonVisibility);
            this.locationMarkerButton.setVisibility(locationMarkerButtonVisibility);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, measurementDistanceGet);
            this.mboundView10.setVisibility(measurementDistanceVisibility);
            // The distance value, its unit label (mboundView13) and mboundView7 share one
            // visibility, so they appear and disappear together.
            this.mboundView13.setVisibility(measurementDistanceVisibility);
            this.mboundView7.setVisibility(measurementDistanceVisibility);
        }
        // Perimeter text goes to mboundView11. Visibility is shared with mboundView14, which shows
        // the distance unit, and with mboundView8.
        if ((dirtyFlags & 0x484L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, measurementPerimeterGet);
            this.mboundView11.setVisibility(measurementPerimeterVisibility);
            this.mboundView14.setVisibility(measurementPerimeterVisibility);
            this.mboundView8.setVisibility(measurementPerimeterVisibility);
        }
        // Area text goes to mboundView12, and mboundView15 (area unit) and mboundView9 follow its
        // visibility.
        if ((dirtyFlags & 0x490L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, measurementAreaGet);
            this.mboundView12.setVisibility(measurementAreaVisibility);
            this.mboundView15.setVisibility(measurementAreaVisibility);
            this.mboundView9.setVisibility(measurementAreaVisibility);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, measurementDistanceUnitGet);
            // The distance unit text is written to both mboundView13 and mboundView14, so distance
            // and perimeter show the same unit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, measurementDistanceUnitGet);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, measurementAreaUnitGet);
        }
        if ((dirtyFlags & 0x4d6L) != 0) {

            // This applies the result of the name/perimeter/area/distance chain to the container.
            this.mboundView5.setVisibility(measurementValuesVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the handler from the latest bind, and each click goes to that handler.
         */
        private at.mkw.smartarea.databind.OverlayButtonClickHandler value;
        public OnClickListenerImpl setValue(at.mkw.smartarea.databind.OverlayButtonClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the button would get no listener rather than one
            // that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                // Calls value without a null check. This relies on setValue having returned null
                // for a null handler, so that no listener was attached.
                value.onClickMyLoc(arg0);
        }
    }
    /**
     * Same pattern as above, forwarding clicks to onClickLabel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private at.mkw.smartarea.databind.OverlayButtonClickHandler value;
        public OnClickListenerImpl1 setValue(at.mkw.smartarea.databind.OverlayButtonClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.onClickLabel(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickDeleteArea.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private at.mkw.smartarea.databind.OverlayButtonClickHandler value;
        public OnClickListenerImpl2 setValue(at.mkw.smartarea.databind.OverlayButtonClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.onClickDeleteArea(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickDeleteMarker.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private at.mkw.smartarea.databind.OverlayButtonClickHandler value;
        public OnClickListenerImpl3 setValue(at.mkw.smartarea.databind.OverlayButtonClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                value.onClickDeleteMarker(arg0);
        }
    }
}
