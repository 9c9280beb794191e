/*
 * Gives typed access to the ten child views of the interval reading row layout. Either inflate
 * overload builds the tree and hands its root to bind. bind looks each child up by id in a fixed
 * order and passes them all to the private constructor. bind also works on a row inflated
 * elsewhere. If any id is absent it throws a NullPointerException naming the first missing one, so
 * a partly filled binding is never returned.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Instances are created only by bind, so every public field is non-null once a binding exists.
 */
public final class IntervalReadingRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout intervalReadingContainer;

  @NonNull
  public final TextView intervalReadingEditedEstimatedIndicator;

  @NonNull
  public final TextView intervalReadingRowDisclaimer;

  @NonNull
  public final TextView intervalReadingRowFlowDirection;

  @NonNull
  public final TextView intervalReadingRowTempOrDemand;

  @NonNull
  public final TextView intervalReadingRowTimeInterval;

  @NonNull
  public final TextView intervalReadingRowUsage;

  /**
   * Only stores references; all checking happens in bind before this is reached.
   */
  private IntervalReadingRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout intervalReadingContainer,
      @NonNull TextView intervalReadingEditedEstimatedIndicator,
      @NonNull TextView intervalReadingRowDisclaimer,
      @NonNull TextView intervalReadingRowFlowDirection,
      @NonNull TextView intervalReadingRowTempOrDemand,
      @NonNull TextView intervalReadingRowTimeInterval,
      @NonNull TextView intervalReadingRowUsage) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.intervalReadingContainer = intervalReadingContainer;
    this.intervalReadingEditedEstimatedIndicator = intervalReadingEditedEstimatedIndicator;
    this.intervalReadingRowDisclaimer = intervalReadingRowDisclaimer;
    this.intervalReadingRowFlowDirection = intervalReadingRowFlowDirection;
    this.intervalReadingRowTempOrDemand = intervalReadingRowTempOrDemand;
    this.intervalReadingRowTimeInterval = intervalReadingRowTimeInterval;
    this.intervalReadingRowUsage = intervalReadingRowUsage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached row: it passes a null parent and false, so no layout params come from a
   * parent and nothing is attached.
   */
  @NonNull
  public static IntervalReadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntervalReadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is left false so inflate returns the row's own root rather than parent, which
    // bind needs; parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.interval_reading_row, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all ten ids; rootView itself must be a LinearLayout or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static IntervalReadingRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are missing the error names the
      // earliest. For example, with divider and guideline2 both absent it reports divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.interval_reading_container;
      ConstraintLayout intervalReadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingContainer == null) {
        break missingId;
      }

      id = R.id.interval_reading_edited_estimated_indicator;
      TextView intervalReadingEditedEstimatedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingEditedEstimatedIndicator == null) {
        break missingId;
      }

      id = R.id.interval_reading_row_disclaimer;
      TextView intervalReadingRowDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingRowDisclaimer == null) {
        break missingId;
      }

      id = R.id.interval_reading_row_flow_direction;
      TextView intervalReadingRowFlowDirection = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingRowFlowDirection == null) {
        break missingId;
      }

      id = R.id.interval_reading_row_temp_or_demand;
      TextView intervalReadingRowTempOrDemand = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingRowTempOrDemand == null) {
        break missingId;
      }

      id = R.id.interval_reading_row_time_interval;
      TextView intervalReadingRowTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingRowTimeInterval == null) {
        break missingId;
      }

      id = R.id.interval_reading_row_usage;
      TextView intervalReadingRowUsage = ViewBindings.findChildViewById(rootView, id);
      if (intervalReadingRowUsage == null) {
        break missingId;
      }

      // The cast is checked only here, after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      return new IntervalReadingRowBinding((LinearLayout) rootView, divider, guideline, guideline2,
          intervalReadingContainer, intervalReadingEditedEstimatedIndicator,
          intervalReadingRowDisclaimer, intervalReadingRowFlowDirection,
          intervalReadingRowTempOrDemand, intervalReadingRowTimeInterval,
          intervalReadingRowUsage);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
