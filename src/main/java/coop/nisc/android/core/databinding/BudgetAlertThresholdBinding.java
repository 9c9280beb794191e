/*
 * Binds the budget_alert_threshold screen, whose ScrollView root holds an account card, a
 * threshold entry field, two headers, a guideline, and cancel and continue buttons. The account
 * details area is an included layout, so it is exposed as a nested
 * CardAccountCustomerDetailsBinding built during bind rather than as a plain view. Both inflate
 * overloads end in bind. bind checks each ID in order and constructs the holder only after every
 * lookup succeeds.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomEditText;

public final class BudgetAlertThresholdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountDetailCard;

  /**
   * Wraps the included account-details layout; the child views inside it are reached through this
   * nested binding, not as fields of this class.
   */
  @NonNull
  public final CardAccountCustomerDetailsBinding accountDetailsContainer;

  @NonNull
  public final TextView accountDetailsHeader;

  @NonNull
  public final RelativeLayout budgetThresholdContainer;

  @NonNull
  public final CustomEditText budgetThresholdValue;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueButton;

  @NonNull
  public final TextView thresholdsHeader;

  private BudgetAlertThresholdBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountDetailCard,
      @NonNull CardAccountCustomerDetailsBinding accountDetailsContainer,
      @NonNull TextView accountDetailsHeader,
      @NonNull RelativeLayout budgetThresholdContainer,
      @NonNull CustomEditText budgetThresholdValue, @NonNull CustomButton cancelButton,
      @NonNull Guideline centerGuideLine, @NonNull CustomButton continueButton,
      @NonNull TextView thresholdsHeader) {
    this.rootView = rootView;
    this.accountDetailCard = accountDetailCard;
    this.accountDetailsContainer = accountDetailsContainer;
    this.accountDetailsHeader = accountDetailsHeader;
    this.budgetThresholdContainer = budgetThresholdContainer;
    this.budgetThresholdValue = budgetThresholdValue;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueButton = continueButton;
    this.thresholdsHeader = thresholdsHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetAlertThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetAlertThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the parent only supplies layout params;
    // adding happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.budget_alert_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the first absent ID is the one reported. If
   * account_details_header were missing, the card and the included layout would still be resolved
   * first, and the error would name account_details_header.
   */
  @NonNull
  public static BudgetAlertThresholdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.account_detail_card;
      LinearLayout accountDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailCard == null) {
        break missingId;
      }

      id = R.id.account_details_container;
      // Fetched as a plain View because it is the root of the included layout; the typed wrapper
      // is created from it on the next line.
      View accountDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // from here and the later IDs are never checked.
      CardAccountCustomerDetailsBinding binding_accountDetailsContainer = CardAccountCustomerDetailsBinding.bind(accountDetailsContainer);

      id = R.id.account_details_header;
      TextView accountDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.budget_threshold_container;
      RelativeLayout budgetThresholdContainer = ViewBindings.findChildViewById(rootView, id);
      if (budgetThresholdContainer == null) {
        break missingId;
      }

      id = R.id.budget_threshold_value;
      CustomEditText budgetThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (budgetThresholdValue == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      // The Guideline is required like any other child, so a layout without it fails here even
      // though a Guideline draws nothing on screen.
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.thresholds_header;
      TextView thresholdsHeader = ViewBindings.findChildViewById(rootView, id);
      if (thresholdsHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new BudgetAlertThresholdBinding((ScrollView) rootView, accountDetailCard,
          binding_accountDetailsContainer, accountDetailsHeader, budgetThresholdContainer,
          budgetThresholdValue, cancelButton, centerGuideLine, continueButton, thresholdsHeader);
    }
    // id holds the last ID assigned before the break, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
