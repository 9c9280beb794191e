/*
 * Holds typed references to the root and nine child views of the budget_alert_cell layout: four
 * text views, two containers, two dividers and a delete button. A view comes from one of the
 * inflate overloads or from the caller and then passes through bind. bind resolves every child by
 * ID in a fixed order and either returns a complete holder or throws. The fields are final and set
 * only in the private constructor, which only bind calls after all checks pass, so a holder never
 * has a missing view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class BudgetAlertCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView budgetAlertAccounts;

  @NonNull
  public final TextView budgetAlertProvider;

  @NonNull
  public final TextView budgetAlertThreshold;

  @NonNull
  public final RelativeLayout budgetAlertThresholdContainer;

  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final RelativeLayout providerContainer;

  @NonNull
  public final View providerDivider;

  @NonNull
  public final TextView subscriberId;

  @NonNull
  public final View thresholdDivider;

  private BudgetAlertCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView budgetAlertAccounts, @NonNull TextView budgetAlertProvider,
      @NonNull TextView budgetAlertThreshold,
      @NonNull RelativeLayout budgetAlertThresholdContainer, @NonNull CustomButton deleteBtn,
      @NonNull RelativeLayout providerContainer, @NonNull View providerDivider,
      @NonNull TextView subscriberId, @NonNull View thresholdDivider) {
    this.rootView = rootView;
    this.budgetAlertAccounts = budgetAlertAccounts;
    this.budgetAlertProvider = budgetAlertProvider;
    this.budgetAlertThreshold = budgetAlertThreshold;
    this.budgetAlertThresholdContainer = budgetAlertThresholdContainer;
    this.deleteBtn = deleteBtn;
    this.providerContainer = providerContainer;
    this.providerDivider = providerDivider;
    this.subscriberId = subscriberId;
    this.thresholdDivider = thresholdDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetAlertCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params for the root, so params declared
    // on the layout's root element are not applied until the view is added somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetAlertCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent exists, so the parent is used only to build
    // layout params; whether the view is added is decided on the next line.
    View root = inflater.inflate(R.layout.budget_alert_cell, parent, false);
    // The view is added only when attachToParent is true, and then parent must be non-null or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetAlertCellBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.budget_alert_accounts;
      TextView budgetAlertAccounts = ViewBindings.findChildViewById(rootView, id);
      if (budgetAlertAccounts == null) {
        break missingId;
      }

      id = R.id.budget_alert_provider;
      TextView budgetAlertProvider = ViewBindings.findChildViewById(rootView, id);
      if (budgetAlertProvider == null) {
        break missingId;
      }

      id = R.id.budget_alert_threshold;
      TextView budgetAlertThreshold = ViewBindings.findChildViewById(rootView, id);
      if (budgetAlertThreshold == null) {
        break missingId;
      }

      id = R.id.budget_alert_threshold_container;
      RelativeLayout budgetAlertThresholdContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetAlertThresholdContainer == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      CustomButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.provider_container;
      RelativeLayout providerContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerContainer == null) {
        break missingId;
      }

      id = R.id.provider_divider;
      View providerDivider = ViewBindings.findChildViewById(rootView, id);
      if (providerDivider == null) {
        break missingId;
      }

      id = R.id.subscriberId;
      TextView subscriberId = ViewBindings.findChildViewById(rootView, id);
      if (subscriberId == null) {
        break missingId;
      }

      id = R.id.threshold_divider;
      View thresholdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thresholdDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new BudgetAlertCellBinding((LinearLayout) rootView, budgetAlertAccounts,
          budgetAlertProvider, budgetAlertThreshold, budgetAlertThresholdContainer, deleteBtn,
          providerContainer, providerDivider, subscriberId, thresholdDivider);
    }
    // getResourceName returns the full package:type/entry form, so a missing delete button gives a
    // message ending in :id/delete_btn, preceded by the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the views therefore surfaces as a NullPointerException, never as a
    // null or partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
