/*
 * Binds the home usage layout's views to typed fields, so callers reach them without doing their
 * own lookups. Both inflate methods inflate the layout and end in bind; a caller can also pass an
 * already inflated root straight to bind. bind looks up eight child views in field-name order and
 * stops at the first one that is absent, throwing an exception that names it. Otherwise it builds
 * an instance whose final fields keep those views. The root ContentEmptyProgressView serves both
 * as the binding root and as the loading indicator.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.HomeScreenUsageChart;

public final class HomeUsageLayoutBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final TextView billOverviewText;

  @NonNull
  public final TextView chartEmpty;

  @NonNull
  public final ImageView graphSettingsIcon;

  @NonNull
  public final ImageView graphTrendArrow;

  @NonNull
  public final HomeScreenUsageChart homeGraph;

  @NonNull
  public final TextView industry;

  @NonNull
  public final ConstraintLayout topCont;

  @NonNull
  public final ConstraintLayout usageDataContainer;

  /**
   * Not a child view: bind fills it by casting the root, so it always refers to the same object as
   * rootView.
   */
  @NonNull
  public final ContentEmptyProgressView usageLoadingIndicator;

  private HomeUsageLayoutBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull TextView billOverviewText, @NonNull TextView chartEmpty,
      @NonNull ImageView graphSettingsIcon, @NonNull ImageView graphTrendArrow,
      @NonNull HomeScreenUsageChart homeGraph, @NonNull TextView industry,
      @NonNull ConstraintLayout topCont, @NonNull ConstraintLayout usageDataContainer,
      @NonNull ContentEmptyProgressView usageLoadingIndicator) {
    this.rootView = rootView;
    this.billOverviewText = billOverviewText;
    this.chartEmpty = chartEmpty;
    this.graphSettingsIcon = graphSettingsIcon;
    this.graphTrendArrow = graphTrendArrow;
    this.homeGraph = homeGraph;
    this.industry = industry;
    this.topCont = topCont;
    this.usageDataContainer = usageDataContainer;
    this.usageLoadingIndicator = usageLoadingIndicator;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeUsageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params generated from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUsageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so a given parent only supplies layout params. Attaching is done
    // separately below because an attaching inflate would return the parent, and bind would then
    // receive the parent instead of the layout root.
    View root = inflater.inflate(R.layout.home_usage_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeUsageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bill_overview_text;
      TextView billOverviewText = ViewBindings.findChildViewById(rootView, id);
      if (billOverviewText == null) {
        break missingId;
      }

      id = R.id.chart_empty;
      TextView chartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (chartEmpty == null) {
        break missingId;
      }

      id = R.id.graph_settings_icon;
      ImageView graphSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (graphSettingsIcon == null) {
        break missingId;
      }

      id = R.id.graph_trend_arrow;
      ImageView graphTrendArrow = ViewBindings.findChildViewById(rootView, id);
      if (graphTrendArrow == null) {
        break missingId;
      }

      id = R.id.home_graph;
      HomeScreenUsageChart homeGraph = ViewBindings.findChildViewById(rootView, id);
      if (homeGraph == null) {
        break missingId;
      }

      id = R.id.industry;
      TextView industry = ViewBindings.findChildViewById(rootView, id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.topCont;
      ConstraintLayout topCont = ViewBindings.findChildViewById(rootView, id);
      if (topCont == null) {
        break missingId;
      }

      id = R.id.usage_data_container;
      ConstraintLayout usageDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageDataContainer == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root itself is taken by a cast; a
      // root of any other class throws ClassCastException here.
      ContentEmptyProgressView usageLoadingIndicator = (ContentEmptyProgressView) rootView;

      return new HomeUsageLayoutBinding((ContentEmptyProgressView) rootView, billOverviewText,
          chartEmpty, graphSettingsIcon, graphTrendArrow, homeGraph, industry, topCont,
          usageDataContainer, usageLoadingIndicator);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // layout without chart_empty gives a message that ends with the package:id/chart_empty
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
