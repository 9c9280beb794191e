/*
 * Binds the budget_billing_enrollment_details screen: a ScrollView root with two headers, a
 * description, a guideline, and cancel and enrollment buttons. Both inflate overloads lead into
 * bind. bind resolves the six children by ID in turn and builds the holder only if every one is
 * present.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class BudgetBillingEnrollmentDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView budgetBillingDescription;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton enrollmentButton;

  @NonNull
  public final TextView enrollmentHeader;

  /**
   * Private, so bind is the only way to get an instance, which keeps every field non-null as
   * annotated.
   */
  private BudgetBillingEnrollmentDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountHeader, @NonNull TextView budgetBillingDescription,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton enrollmentButton, @NonNull TextView enrollmentHeader) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.budgetBillingDescription = budgetBillingDescription;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.enrollmentButton = enrollmentButton;
    this.enrollmentHeader = enrollmentHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetBillingEnrollmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetBillingEnrollmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only supplies layout params; the
    // view is added separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.budget_billing_enrollment_details, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetBillingEnrollmentDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.budget_billing_description;
      TextView budgetBillingDescription = ViewBindings.findChildViewById(rootView, id);
      if (budgetBillingDescription == null) {
        break missingId;
      }

      // cancel_button and center_guide_line are the same IDs used by the enroll and threshold
      // bindings; the lookup is scoped to this root, so it resolves to this layout's own views.
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.enrollment_button;
      CustomButton enrollmentButton = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentButton == null) {
        break missingId;
      }

      id = R.id.enrollment_header;
      TextView enrollmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new BudgetBillingEnrollmentDetailsBinding((ScrollView) rootView, accountHeader,
          budgetBillingDescription, cancelButton, centerGuideLine, enrollmentButton,
          enrollmentHeader);
    }
    // The first missing view stops the checks, so a missing enrollment_button gives a message
    // ending in :id/enrollment_button, and enrollment_header is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
