/*
 * Binds the budget_billing_enroll screen: a ScrollView root holding two headers, current and
 * estimated balance text, a RadioGroup for the budget type, a guideline, and cancel and continue
 * buttons. inflate builds the view tree and passes it to bind, which checks the eight children by
 * ID in a fixed order. Either every field is set through the private constructor, or a
 * NullPointerException names the missing ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class BudgetBillingEnrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView budgetTypeHeader;

  /**
   * Exposed as the group itself; the individual buttons inside it are not looked up here, so bind
   * does not check that they exist.
   */
  @NonNull
  public final RadioGroup budgetTypeRadiogroup;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueButton;

  @NonNull
  public final TextView currentBalanceValue;

  @NonNull
  public final TextView estimatedBalanceValue;

  @NonNull
  public final TextView paymentDetailsHeader;

  private BudgetBillingEnrollBinding(@NonNull ScrollView rootView,
      @NonNull TextView budgetTypeHeader, @NonNull RadioGroup budgetTypeRadiogroup,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueButton, @NonNull TextView currentBalanceValue,
      @NonNull TextView estimatedBalanceValue, @NonNull TextView paymentDetailsHeader) {
    this.rootView = rootView;
    this.budgetTypeHeader = budgetTypeHeader;
    this.budgetTypeRadiogroup = budgetTypeRadiogroup;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueButton = continueButton;
    this.currentBalanceValue = currentBalanceValue;
    this.estimatedBalanceValue = estimatedBalanceValue;
    this.paymentDetailsHeader = paymentDetailsHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetBillingEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, params declared on the layout's root element are not generated, and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetBillingEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is passed, so the parent only shapes layout params;
    // adding depends on attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.budget_billing_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetBillingEnrollBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so it always names the view currently being sought.
      id = R.id.budget_type_header;
      TextView budgetTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (budgetTypeHeader == null) {
        break missingId;
      }

      id = R.id.budget_type_radiogroup;
      RadioGroup budgetTypeRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (budgetTypeRadiogroup == null) {
        break missingId;
      }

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

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.current_balance_value;
      TextView currentBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceValue == null) {
        break missingId;
      }

      id = R.id.estimated_balance_value;
      TextView estimatedBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (estimatedBalanceValue == null) {
        break missingId;
      }

      id = R.id.payment_details_header;
      TextView paymentDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsHeader == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the ScrollView cast throws
      // ClassCastException for any other root type.
      return new BudgetBillingEnrollBinding((ScrollView) rootView, budgetTypeHeader,
          budgetTypeRadiogroup, cancelButton, centerGuideLine, continueButton, currentBalanceValue,
          estimatedBalanceValue, paymentDetailsHeader);
    }
    // If current_balance_value is absent, the message ends in :id/current_balance_value, and
    // estimated_balance_value and payment_details_header are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
