/*
 * Gives typed access to the account-overview layout: a ConstraintLayout root with timestamp texts,
 * bill amount, due-date message, a TagPanel, a CustomButton and an offline-reason text. Both
 * inflate overloads load the layout and delegate to bind. bind resolves all seven children in
 * declaration order and constructs the binding only after every one is found. The first missing id
 * becomes the NullPointerException message. The binding holds only references, so all text and
 * state changes are made by callers through the public fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.TagPanel;

public final class FragmentAccountOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountTimeStamp;

  @NonNull
  public final TextView accountTimeStampLabel;

  @NonNull
  public final TextView billAmount;

  @NonNull
  public final TagPanel dashboardTagPanel;

  @NonNull
  public final TextView dueDateMessage;

  @NonNull
  public final CustomButton homePayButton;

  @NonNull
  public final TextView payBillOfflineReason;

  private FragmentAccountOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTimeStamp, @NonNull TextView accountTimeStampLabel,
      @NonNull TextView billAmount, @NonNull TagPanel dashboardTagPanel,
      @NonNull TextView dueDateMessage, @NonNull CustomButton homePayButton,
      @NonNull TextView payBillOfflineReason) {
    this.rootView = rootView;
    this.accountTimeStamp = accountTimeStamp;
    this.accountTimeStampLabel = accountTimeStampLabel;
    this.billAmount = billAmount;
    this.dashboardTagPanel = dashboardTagPanel;
    this.dueDateMessage = dueDateMessage;
    this.homePayButton = homePayButton;
    this.payBillOfflineReason = payBillOfflineReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters cannot be resolved against a parent, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountOverviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.account_time_stamp;
      TextView accountTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (accountTimeStamp == null) {
        break missingId;
      }

      id = R.id.account_time_stamp_label;
      TextView accountTimeStampLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTimeStampLabel == null) {
        break missingId;
      }

      id = R.id.bill_amount;
      TextView billAmount = ViewBindings.findChildViewById(rootView, id);
      if (billAmount == null) {
        break missingId;
      }

      id = R.id.dashboard_tag_panel;
      // The lookup result is cast to TagPanel at this assignment, so a view of another class under
      // this id throws ClassCastException rather than taking the missing-id path; the CustomButton
      // lookup below behaves the same way.
      TagPanel dashboardTagPanel = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTagPanel == null) {
        break missingId;
      }

      id = R.id.due_date_message;
      TextView dueDateMessage = ViewBindings.findChildViewById(rootView, id);
      if (dueDateMessage == null) {
        break missingId;
      }

      id = R.id.home_pay_button;
      CustomButton homePayButton = ViewBindings.findChildViewById(rootView, id);
      if (homePayButton == null) {
        break missingId;
      }

      id = R.id.pay_bill_offline_reason;
      TextView payBillOfflineReason = ViewBindings.findChildViewById(rootView, id);
      if (payBillOfflineReason == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAccountOverviewBinding((ConstraintLayout) rootView, accountTimeStamp,
          accountTimeStampLabel, billAmount, dashboardTagPanel, dueDateMessage, homePayButton,
          payBillOfflineReason);
    }
    // Example: if bill_amount is absent, the two timestamp lookups have already passed, id holds
    // R.id.bill_amount, and the remaining four views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
