/*
 * Binds the round_up_past_contribution layout, a LinearLayout holding nine child views: seven
 * TextViews and two plain Views. inflate creates the tree and hands it to bind. bind looks up each
 * child in a fixed order and stops at the first gap. Once the constructor runs, every field refers
 * to a live view in that one tree, so an instance can be held and its views updated without
 * further lookups.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#round_up_past_contribution} layout.
 */
public final class RoundUpPastContributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these fields is filled exactly once in the constructor and is final, so a binding
   * always points at the tree it was created from.
   */
  @NonNull
  public final TextView contributionDate;

  /**
   * Typed as plain View, not a subclass, so the layout may use any view type for this ID without
   * breaking the lookup.
   */
  @NonNull
  public final View contributionDivider;

  @NonNull
  public final TextView contributionLabel;

  @NonNull
  public final TextView contributionValue;

  /**
   * Like contributionDivider, accepted as any View; only the TextView fields demand a TextView in
   * the layout.
   */
  @NonNull
  public final View originalDivider;

  @NonNull
  public final TextView originalLabel;

  @NonNull
  public final TextView originalValue;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * Private so instances come only from bind, which guarantees no argument is null.
   */
  private RoundUpPastContributionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contributionDate, @NonNull View contributionDivider,
      @NonNull TextView contributionLabel, @NonNull TextView contributionValue,
      @NonNull View originalDivider, @NonNull TextView originalLabel,
      @NonNull TextView originalValue, @NonNull TextView totalLabel, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.contributionDate = contributionDate;
    this.contributionDivider = contributionDivider;
    this.contributionLabel = contributionLabel;
    this.contributionValue = contributionValue;
    this.originalDivider = originalDivider;
    this.originalLabel = originalLabel;
    this.originalValue = originalValue;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpPastContributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundUpPastContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attaching happens below, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.round_up_past_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundUpPastContributionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The nine checks run in the order the fields are declared, so the reported ID is the first
    // missing one in that order, not in layout order.
    missingId: {
      id = R.id.contribution_date;
      TextView contributionDate = ViewBindings.findChildViewById(rootView, id);
      // For a TextView lookup, a view with this ID but a different type throws ClassCastException
      // at the assignment instead of reaching this null check.
      if (contributionDate == null) {
        break missingId;
      }

      id = R.id.contribution_divider;
      View contributionDivider = ViewBindings.findChildViewById(rootView, id);
      if (contributionDivider == null) {
        break missingId;
      }

      id = R.id.contribution_label;
      TextView contributionLabel = ViewBindings.findChildViewById(rootView, id);
      if (contributionLabel == null) {
        break missingId;
      }

      id = R.id.contribution_value;
      TextView contributionValue = ViewBindings.findChildViewById(rootView, id);
      if (contributionValue == null) {
        break missingId;
      }

      id = R.id.original_divider;
      View originalDivider = ViewBindings.findChildViewById(rootView, id);
      if (originalDivider == null) {
        break missingId;
      }

      id = R.id.original_label;
      TextView originalLabel = ViewBindings.findChildViewById(rootView, id);
      if (originalLabel == null) {
        break missingId;
      }

      id = R.id.original_value;
      TextView originalValue = ViewBindings.findChildViewById(rootView, id);
      if (originalValue == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or
      // this throws.
      return new RoundUpPastContributionBinding((LinearLayout) rootView, contributionDate,
          contributionDivider, contributionLabel, contributionValue, originalDivider, originalLabel,
          originalValue, totalLabel, totalValue);
    }
    // If, say, original_value and total_value are both absent, id is R.id.original_value when the
    // block is left, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
