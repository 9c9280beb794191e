/*
 * Exposes the views of the fragment_usage_graph layout through final fields, including two nested
 * bindings for included sub-layouts. bind looks up each child in field-name order, wraps the chart
 * and summary containers by passing them to their own binding types' bind methods, and reuses the
 * LinearLayout root itself as usageGraphFragmentRoot. inflate creates the tree and defers to bind,
 * so both entry points share the same checks. A missing required view stops construction with a
 * NullPointerException that names its id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.MultiSelectFloatingSpinner;

public final class FragmentUsageGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding over the included chart layout rather than the raw container view, so its
   * inner views are reached through that object's fields.
   */
  @NonNull
  public final UsageGraphChartViewBinding usageGraphChartView;

  @NonNull
  public final LinearLayout usageGraphContentContainer;

  @NonNull
  public final ViewAnimator usageGraphFragmentGraphAnimator;

  @NonNull
  public final LinearLayout usageGraphFragmentGraphCard;

  @NonNull
  public final UsageGraphSummaryDetailsBinding usageGraphFragmentGraphDetailsCont;

  /**
   * Refers to the same LinearLayout as rootView, set by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout usageGraphFragmentRoot;

  /**
   * Typed as the app's MultiSelectFloatingSpinner, so the view under this id must be that class or
   * a subclass.
   */
  @NonNull
  public final MultiSelectFloatingSpinner usageGraphMeterSpinner;

  @NonNull
  public final TextView usageGraphTitle;

  private FragmentUsageGraphBinding(@NonNull LinearLayout rootView,
      @NonNull UsageGraphChartViewBinding usageGraphChartView,
      @NonNull LinearLayout usageGraphContentContainer,
      @NonNull ViewAnimator usageGraphFragmentGraphAnimator,
      @NonNull LinearLayout usageGraphFragmentGraphCard,
      @NonNull UsageGraphSummaryDetailsBinding usageGraphFragmentGraphDetailsCont,
      @NonNull LinearLayout usageGraphFragmentRoot,
      @NonNull MultiSelectFloatingSpinner usageGraphMeterSpinner,
      @NonNull TextView usageGraphTitle) {
    this.rootView = rootView;
    this.usageGraphChartView = usageGraphChartView;
    this.usageGraphContentContainer = usageGraphContentContainer;
    this.usageGraphFragmentGraphAnimator = usageGraphFragmentGraphAnimator;
    this.usageGraphFragmentGraphCard = usageGraphFragmentGraphCard;
    this.usageGraphFragmentGraphDetailsCont = usageGraphFragmentGraphDetailsCont;
    this.usageGraphFragmentRoot = usageGraphFragmentRoot;
    this.usageGraphMeterSpinner = usageGraphMeterSpinner;
    this.usageGraphTitle = usageGraphTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent only supplies layout
    // params; the optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_usage_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageGraphBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.usage_graph_chart_view;
      // Found as a plain View because only its presence is checked here; the typed wrapping
      // happens in the next step.
      View usageGraphChartView = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphChartView == null) {
        break missingId;
      }
      // Wraps the found container right away, before the remaining lookups in this method
      // continue.
      UsageGraphChartViewBinding binding_usageGraphChartView = UsageGraphChartViewBinding.bind(usageGraphChartView);

      id = R.id.usage_graph_content_container;
      LinearLayout usageGraphContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphContentContainer == null) {
        break missingId;
      }

      id = R.id.usage_graph_fragment_graph_animator;
      // The assignment casts the found view to ViewAnimator; a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      ViewAnimator usageGraphFragmentGraphAnimator = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphFragmentGraphAnimator == null) {
        break missingId;
      }

      id = R.id.usage_graph_fragment_graph_card;
      LinearLayout usageGraphFragmentGraphCard = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphFragmentGraphCard == null) {
        break missingId;
      }

      id = R.id.usage_graph_fragment_graph_details_cont;
      View usageGraphFragmentGraphDetailsCont = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphFragmentGraphDetailsCont == null) {
        break missingId;
      }
      UsageGraphSummaryDetailsBinding binding_usageGraphFragmentGraphDetailsCont = UsageGraphSummaryDetailsBinding.bind(usageGraphFragmentGraphDetailsCont);

      // No lookup for the root, so id keeps its previous value here; only a later failing lookup
      // changes what the error reports.
      LinearLayout usageGraphFragmentRoot = (LinearLayout) rootView;

      id = R.id.usage_graph_meter_spinner;
      MultiSelectFloatingSpinner usageGraphMeterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphMeterSpinner == null) {
        break missingId;
      }

      id = R.id.usage_graph_title;
      TextView usageGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageGraphTitle == null) {
        break missingId;
      }

      return new FragmentUsageGraphBinding((LinearLayout) rootView, binding_usageGraphChartView,
          usageGraphContentContainer, usageGraphFragmentGraphAnimator, usageGraphFragmentGraphCard,
          binding_usageGraphFragmentGraphDetailsCont, usageGraphFragmentRoot, usageGraphMeterSpinner,
          usageGraphTitle);
    }
    // Reached only through a break; id then holds the id whose lookup returned null, for example
    // usage_graph_meter_spinner if every view checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
