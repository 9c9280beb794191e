package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * A view binding for the res/layout/make_a_payment_balance_and_usage.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see MakeAPaymentBalanceAndUsageBinding#inflate(LayoutInflater)
 * @see MakeAPaymentBalanceAndUsageBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see MakeAPaymentBalanceAndUsageBinding#bind(View)
 */
public final class MakeAPaymentBalanceAndUsageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView averageDailyCharge;

  @NonNull
  public final TextView averageDailyChargeLbl;

  @NonNull
  public final TextView averageDailyUsage;

  @NonNull
  public final TextView averageDailyUsageLbl;

  @NonNull
  public final CustomButton billPayDashboardPayPrepaidBtn;

  /**
   * The dividers are typed as plain View, so any view class with these ids satisfies the binding.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView mostRecentPayment;

  @NonNull
  public final TextView mostRecentPaymentLbl;

  @NonNull
  public final TextView prepaidCreditBalance;

  @NonNull
  public final TextView prepaidCreditBalanceLbl;

  @NonNull
  public final TextView usedLastMonth;

  @NonNull
  public final TextView usedLastMonthLbl;

  private MakeAPaymentBalanceAndUsageBinding(@NonNull CardView rootView,
      @NonNull TextView averageDailyCharge, @NonNull TextView averageDailyChargeLbl,
      @NonNull TextView averageDailyUsage, @NonNull TextView averageDailyUsageLbl,
      @NonNull CustomButton billPayDashboardPayPrepaidBtn, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull TextView mostRecentPayment,
      @NonNull TextView mostRecentPaymentLbl, @NonNull TextView prepaidCreditBalance,
      @NonNull TextView prepaidCreditBalanceLbl, @NonNull TextView usedLastMonth,
      @NonNull TextView usedLastMonthLbl) {
    this.rootView = rootView;
    this.averageDailyCharge = averageDailyCharge;
    this.averageDailyChargeLbl = averageDailyChargeLbl;
    this.averageDailyUsage = averageDailyUsage;
    this.averageDailyUsageLbl = averageDailyUsageLbl;
    this.billPayDashboardPayPrepaidBtn = billPayDashboardPayPrepaidBtn;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.mostRecentPayment = mostRecentPayment;
    this.mostRecentPaymentLbl = mostRecentPaymentLbl;
    this.prepaidCreditBalance = prepaidCreditBalance;
    this.prepaidCreditBalanceLbl = prepaidCreditBalanceLbl;
    this.usedLastMonth = usedLastMonth;
    this.usedLastMonthLbl = usedLastMonthLbl;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link CardView}.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new MakeAPaymentBalanceAndUsageBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see MakeAPaymentBalanceAndUsageBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static MakeAPaymentBalanceAndUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Return a new instance of this binding wrapping an inflated layout
   * resource. Views are first inflated, then bound.
   *
   * @param inflater           The inflater to use to inflate the root view.
   * @param parent             The parent view used when inflating.
   * @param attachToParent     Whether the newly inflated view should be attached
   *                           to {@code parent}.
   * @return A new MakeAPaymentBalanceAndUsageBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see MakeAPaymentBalanceAndUsageBinding#bind(View)
   */
  @NonNull
  public static MakeAPaymentBalanceAndUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.make_a_payment_balance_and_usage, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new MakeAPaymentBalanceAndUsageBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static MakeAPaymentBalanceAndUsageBinding bind(@NonNull View rootView) {

    // All sixteen children are required. id tracks the current lookup, so after a break it names
    // the first missing one in the order below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If, for example, both divider2
      // and used_last_month are absent, only divider2 is reported.
      id = R.id.average_daily_charge;
      TextView averageDailyCharge = ViewBindings.findChildViewById(rootView, id);
      if (averageDailyCharge == null) {
        break missingId;
      }

      id = R.id.average_daily_charge_lbl;
      TextView averageDailyChargeLbl = ViewBindings.findChildViewById(rootView, id);
      if (averageDailyChargeLbl == null) {
        break missingId;
      }

      id = R.id.average_daily_usage;
      TextView averageDailyUsage = ViewBindings.findChildViewById(rootView, id);
      if (averageDailyUsage == null) {
        break missingId;
      }

      id = R.id.average_daily_usage_lbl;
      TextView averageDailyUsageLbl = ViewBindings.findChildViewById(rootView, id);
      if (averageDailyUsageLbl == null) {
        break missingId;
      }

      id = R.id.bill_pay_dashboard_pay_prepaid_btn;
      // The found view must be a CustomButton; a view of another class under this id fails with
      // ClassCastException, not the missing-view error.
      CustomButton billPayDashboardPayPrepaidBtn = ViewBindings.findChildViewById(rootView, id);
      if (billPayDashboardPayPrepaidBtn == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.most_recent_payment;
      TextView mostRecentPayment = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentPayment == null) {
        break missingId;
      }

      id = R.id.most_recent_payment_lbl;
      TextView mostRecentPaymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentPaymentLbl == null) {
        break missingId;
      }

      id = R.id.prepaid_credit_balance;
      TextView prepaidCreditBalance = ViewBindings.findChildViewById(rootView, id);
      if (prepaidCreditBalance == null) {
        break missingId;
      }

      id = R.id.prepaid_credit_balance_lbl;
      TextView prepaidCreditBalanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (prepaidCreditBalanceLbl == null) {
        break missingId;
      }

      id = R.id.used_last_month;
      TextView usedLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (usedLastMonth == null) {
        break missingId;
      }

      id = R.id.used_last_month_lbl;
      TextView usedLastMonthLbl = ViewBindings.findChildViewById(rootView, id);
      if (usedLastMonthLbl == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeds, so the binding never holds a null child. The
      // cast throws ClassCastException if rootView is not a CardView.
      return new MakeAPaymentBalanceAndUsageBinding((CardView) rootView, averageDailyCharge,
          averageDailyChargeLbl, averageDailyUsage, averageDailyUsageLbl,
          billPayDashboardPayPrepaidBtn, divider1, divider2, divider3, divider4, divider5,
          mostRecentPayment, mostRecentPaymentLbl, prepaidCreditBalance, prepaidCreditBalanceLbl,
          usedLastMonth, usedLastMonthLbl);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
