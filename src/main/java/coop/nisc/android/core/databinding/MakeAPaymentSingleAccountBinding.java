/*
 * Wraps one inflated make_a_payment_single_account layout and holds final references to eight of
 * its views. The inflate methods build the tree and pass its root to bind, and bind can also be
 * called alone on an existing tree. bind checks the ids in a fixed order and builds the object
 * only once all are found. It throws as soon as one is missing, naming that id, and it requires
 * the root to be a LinearLayout.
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
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.TagPanel;

public final class MakeAPaymentSingleAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billPayDashboardBalance;

  /**
   * Two fields use the project's own widget classes, CustomButton here and TagPanel below. The
   * view at each id must be that class or a subclass, or the typed lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final CustomButton billPayDashboardPayNowBtn;

  @NonNull
  public final TagPanel billpayTagPanel;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView payBillOfflineReason;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView totalBalance;

  /**
   * Reached only from bind after every view is found, so none of these arguments is null.
   */
  private MakeAPaymentSingleAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billPayDashboardBalance, @NonNull CustomButton billPayDashboardPayNowBtn,
      @NonNull TagPanel billpayTagPanel, @NonNull TextView lastUpdated, @NonNull TextView message,
      @NonNull TextView payBillOfflineReason, @NonNull View spacer,
      @NonNull TextView totalBalance) {
    this.rootView = rootView;
    this.billPayDashboardBalance = billPayDashboardBalance;
    this.billPayDashboardPayNowBtn = billPayDashboardPayNowBtn;
    this.billpayTagPanel = billpayTagPanel;
    this.lastUpdated = lastUpdated;
    this.message = message;
    this.payBillOfflineReason = payBillOfflineReason;
    this.spacer = spacer;
    this.totalBalance = totalBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeAPaymentSingleAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeAPaymentSingleAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root, which bind needs. parent is still given
    // so the inflater can build layout parameters for that container.
    View root = inflater.inflate(R.layout.make_a_payment_single_account, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeAPaymentSingleAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here, past the return, to the throw. id then names the first missing
    // view in this order.
    missingId: {
      id = R.id.bill_pay_dashboard_balance;
      TextView billPayDashboardBalance = ViewBindings.findChildViewById(rootView, id);
      if (billPayDashboardBalance == null) {
        break missingId;
      }

      id = R.id.bill_pay_dashboard_pay_now_btn;
      CustomButton billPayDashboardPayNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (billPayDashboardPayNowBtn == null) {
        break missingId;
      }

      id = R.id.billpay_tag_panel;
      TagPanel billpayTagPanel = ViewBindings.findChildViewById(rootView, id);
      if (billpayTagPanel == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pay_bill_offline_reason;
      TextView payBillOfflineReason = ViewBindings.findChildViewById(rootView, id);
      if (payBillOfflineReason == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id is accepted.
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.total_balance;
      TextView totalBalance = ViewBindings.findChildViewById(rootView, id);
      if (totalBalance == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new MakeAPaymentSingleAccountBinding((LinearLayout) rootView, billPayDashboardBalance,
          billPayDashboardPayNowBtn, billpayTagPanel, lastUpdated, message, payBillOfflineReason,
          spacer, totalBalance);
    }
    // Gives the failed id's readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
