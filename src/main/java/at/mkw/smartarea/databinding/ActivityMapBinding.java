/*
 * Abstract binding for the activity_map layout that exposes seven of its views and three bindable
 * variables: measurement, interaction state and click handler. A subclass implements the setters,
 * while the getters here just return the stored fields. The static inflate methods build a new
 * view tree from the layout, and bind attaches to a view that already exists. Each variant without
 * a component argument passes DataBindingUtil's default component on to the variant that takes
 * one.
 */
package at.mkw.smartarea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.mkw.smartarea.R;
import at.mkw.smartarea.databind.InteractionState;
import at.mkw.smartarea.databind.Measurement;
import at.mkw.smartarea.databind.OverlayButtonClickHandler;

import com.google.android.gms.ads.AdView;

public abstract class ActivityMapBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView areaTitle;

  @NonNull
  public final ImageButton deleteAreaButton;

  @NonNull
  public final ImageButton deleteMarkerButton;

  @NonNull
  public final ImageButton labelAreaButton;

  @NonNull
  public final ImageButton locationMarkerButton;

  @NonNull
  public final FrameLayout mainLayoutContainer;

  /**
   * These three fields are not set in this constructor, so each stays null until its subclass
   * setter runs.
   */
  @Bindable
  protected Measurement mMeasurement;

  @Bindable
  protected InteractionState mInteractionState;

  @Bindable
  protected OverlayButtonClickHandler mButtonClickHandler;

  /**
   * The first three arguments go unchanged to ViewDataBinding, and each view argument is kept in a
   * final field.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, TextView areaTitle, ImageButton deleteAreaButton,
      ImageButton deleteMarkerButton, ImageButton labelAreaButton,
      ImageButton locationMarkerButton, FrameLayout mainLayoutContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.areaTitle = areaTitle;
    this.deleteAreaButton = deleteAreaButton;
    this.deleteMarkerButton = deleteMarkerButton;
    this.labelAreaButton = labelAreaButton;
    this.locationMarkerButton = locationMarkerButton;
    this.mainLayoutContainer = mainLayoutContainer;
  }

  /**
   * Declared abstract here so the concrete subclass can store the value and refresh the bound
   * views.
   */
  public abstract void setMeasurement(@Nullable Measurement measurement);

  @Nullable
  public Measurement getMeasurement() {
    return mMeasurement;
  }

  public abstract void setInteractionState(@Nullable InteractionState interactionState);

  @Nullable
  public InteractionState getInteractionState() {
    return mInteractionState;
  }

  public abstract void setButtonClickHandler(@Nullable OverlayButtonClickHandler buttonClickHandler);

  @Nullable
  public OverlayButtonClickHandler getButtonClickHandler() {
    return mButtonClickHandler;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_map with root as the parent and attaches the new tree to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a view tree that is not attached to any parent.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  public static ActivityMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view using the activity_map layout id, then
    // casts it to this type.
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}
