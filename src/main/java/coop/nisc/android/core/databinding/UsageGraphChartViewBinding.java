/*
 * Wraps the usage chart layout: a ConstraintLayout holding a frame for the chart, a bottom label,
 * left and right vertical text labels, and info and settings image views. Callers inflate or bind
 * once, then reach each view through the public fields. bind confirms every child exists before
 * constructing, so a returned binding has no null field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.VerticalTextView;

public final class UsageGraphChartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final TextView usageGraphBottomLabel;

  /**
   * Found like the other children; nothing in this class places content inside it.
   */
  @NonNull
  public final FrameLayout usageGraphChartContainer;

  /**
   * VerticalTextView is the project's own widget class. The view with this id must be of that
   * class, or the typed assignment from findChildViewById in bind throws a ClassCastException.
   */
  @NonNull
  public final VerticalTextView usageGraphLeftLabel;

  @NonNull
  public final VerticalTextView usageGraphRightLabel;

  private UsageGraphChartViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoButton, @NonNull ImageView settingsButton,
      @NonNull TextView usageGraphBottomLabel, @NonNull FrameLayout usageGraphChartContainer,
      @NonNull VerticalTextView usageGraphLeftLabel,
      @NonNull VerticalTextView usageGraphRightLabel) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.settingsButton = settingsButton;
    this.usageGraphBottomLabel = usageGraphBottomLabel;
    this.usageGraphChartContainer = usageGraphChartContainer;
    this.usageGraphLeftLabel = usageGraphLeftLabel;
    this.usageGraphRightLabel = usageGraphRightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageGraphChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is left detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageGraphChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps bind working on the layout's own root
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.usage_graph_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageGraphChartViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every search so the exception path knows which lookup failed. With
      // six lookups in this order, a layout missing both image views reports only info_button.
      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.usage_graph_bottom_label;
      TextView usageGraphBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphBottomLabel == null) {
        break missingId;
      }

      id = R.id.usage_graph_chart_container;
      FrameLayout usageGraphChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphChartContainer == null) {
        break missingId;
      }

      id = R.id.usage_graph_left_label;
      VerticalTextView usageGraphLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphLeftLabel == null) {
        break missingId;
      }

      id = R.id.usage_graph_right_label;
      VerticalTextView usageGraphRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphRightLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws a ClassCastException if bind is handed a view of
      // another type, even when all six children are present.
      return new UsageGraphChartViewBinding((ConstraintLayout) rootView, infoButton, settingsButton,
          usageGraphBottomLabel, usageGraphChartContainer, usageGraphLeftLabel,
          usageGraphRightLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
