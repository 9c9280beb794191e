/*
 * Binds the card_prepaid_account_details layout to typed fields, so callers reach its twenty-six
 * child views without repeated id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each child by id in a fixed order, stops at the first one absent and
 * throws with that id's resource name. When every lookup succeeds, bind passes all the views to
 * the private constructor. The resulting object only holds references: each field is final and set
 * once, so it reflects the tree it was bound to for its whole life.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate. That
 * means every public field below has already passed bind's null check, and callers can use them
 * without testing for null.
 */
public final class CardPrepaidAccountDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed root to ConstraintLayout, so a
   * layout whose top element is another class cannot be bound here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountMessageCont;

  @NonNull
  public final TextView arrangementAmount;

  @NonNull
  public final View arrangementAmountDivider;

  @NonNull
  public final TextView arrangementAmountLbl;

  /**
   * A ConstraintLayout nested under the root, separate from rootView. Its own children, such as
   * the arrangement amount and percent views, are still found by bind's lookups from the root, not
   * from this container.
   */
  @NonNull
  public final ConstraintLayout arrangementCont;

  @NonNull
  public final TextView arrangementPercent;

  @NonNull
  public final View arrangementPercentDivider;

  @NonNull
  public final TextView arrangementPercentLbl;

  @NonNull
  public final TextView averageDailyCharge;

  @NonNull
  public final TextView averageDailyChargeLbl;

  @NonNull
  public final TextView averageDailyUsage;

  @NonNull
  public final TextView averageDailyUsageLbl;

  @NonNull
  public final TextView daysRemaining;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final TextView mostRecentPayment;

  @NonNull
  public final TextView mostRecentPaymentLbl;

  /**
   * bind assigns the view found under pay_flip_button to a CustomButton variable. A view of
   * another class under that id fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final CustomButton payFlipButton;

  @NonNull
  public final TextView prepaidAccountMessage;

  @NonNull
  public final TextView prepaidCreditBalance;

  @NonNull
  public final TextView prepaidCreditBalanceLbl;

  @NonNull
  public final TextView usedLastMonth;

  @NonNull
  public final TextView usedLastMonthLbl;

  /**
   * The arguments must arrive in the same order as bind's call at the end of its block. Most
   * parameters share the type TextView or View, so swapping two of them would still compile but
   * would bind the wrong views to the fields.
   */
  private CardPrepaidAccountDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountMessageCont, @NonNull TextView arrangementAmount,
      @NonNull View arrangementAmountDivider, @NonNull TextView arrangementAmountLbl,
      @NonNull ConstraintLayout arrangementCont, @NonNull TextView arrangementPercent,
      @NonNull View arrangementPercentDivider, @NonNull TextView arrangementPercentLbl,
      @NonNull TextView averageDailyCharge, @NonNull TextView averageDailyChargeLbl,
      @NonNull TextView averageDailyUsage, @NonNull TextView averageDailyUsageLbl,
      @NonNull TextView daysRemaining, @NonNull View divider3, @NonNull View divider4,
      @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
      @NonNull TextView mostRecentPayment, @NonNull TextView mostRecentPaymentLbl,
      @NonNull CustomButton payFlipButton, @NonNull TextView prepaidAccountMessage,
      @NonNull TextView prepaidCreditBalance, @NonNull TextView prepaidCreditBalanceLbl,
      @NonNull TextView usedLastMonth, @NonNull TextView usedLastMonthLbl) {
    this.rootView = rootView;
    this.accountMessageCont = accountMessageCont;
    this.arrangementAmount = arrangementAmount;
    this.arrangementAmountDivider = arrangementAmountDivider;
    this.arrangementAmountLbl = arrangementAmountLbl;
    this.arrangementCont = arrangementCont;
    this.arrangementPercent = arrangementPercent;
    this.arrangementPercentDivider = arrangementPercentDivider;
    this.arrangementPercentLbl = arrangementPercentLbl;
    this.averageDailyCharge = averageDailyCharge;
    this.averageDailyChargeLbl = averageDailyChargeLbl;
    this.averageDailyUsage = averageDailyUsage;
    this.averageDailyUsageLbl = averageDailyUsageLbl;
    this.daysRemaining = daysRemaining;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.mostRecentPayment = mostRecentPayment;
    this.mostRecentPaymentLbl = mostRecentPaymentLbl;
    this.payFlipButton = payFlipButton;
    this.prepaidAccountMessage = prepaidAccountMessage;
    this.prepaidCreditBalance = prepaidCreditBalance;
    this.prepaidCreditBalanceLbl = prepaidCreditBalanceLbl;
    this.usedLastMonth = usedLastMonth;
    this.usedLastMonthLbl = usedLastMonthLbl;
  }

  /**
   * Returns the narrower ConstraintLayout type rather than View, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no layout parameters built from its XML layout_
   * attributes. The caller must attach getRoot() to a container itself.
   */
  @NonNull
  public static CardPrepaidAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPrepaidAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout
    // parameters from parent's type without attaching it. Passing true would make inflate return
    // parent instead of the layout root, and bind would then look for children on the wrong view.
    View root = inflater.inflate(R.layout.card_prepaid_account_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an existing tree, for example one inflated elsewhere, as long as every required id is
   * present and the root is a ConstraintLayout. No view is created or changed here; bind only
   * finds views and keeps references to them.
   */
  @NonNull
  public static CardPrepaidAccountDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field-name order, so the error names the earliest gap. For example, if both
    // arrangement_amount and divider3 are absent, id is left at arrangement_amount when the block
    // is left, and only that name is reported.
    missingId: {
      id = R.id.account_message_cont;
      LinearLayout accountMessageCont = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageCont == null) {
        break missingId;
      }

      id = R.id.arrangement_amount;
      TextView arrangementAmount = ViewBindings.findChildViewById(rootView, id);
      if (arrangementAmount == null) {
        break missingId;
      }

      id = R.id.arrangement_amount_divider;
      View arrangementAmountDivider = ViewBindings.findChildViewById(rootView, id);
      if (arrangementAmountDivider == null) {
        break missingId;
      }

      id = R.id.arrangement_amount_lbl;
      TextView arrangementAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (arrangementAmountLbl == null) {
        break missingId;
      }

      id = R.id.arrangement_cont;
      ConstraintLayout arrangementCont = ViewBindings.findChildViewById(rootView, id);
      if (arrangementCont == null) {
        break missingId;
      }

      id = R.id.arrangement_percent;
      TextView arrangementPercent = ViewBindings.findChildViewById(rootView, id);
      if (arrangementPercent == null) {
        break missingId;
      }

      id = R.id.arrangement_percent_divider;
      View arrangementPercentDivider = ViewBindings.findChildViewById(rootView, id);
      if (arrangementPercentDivider == null) {
        break missingId;
      }

      id = R.id.arrangement_percent_lbl;
      TextView arrangementPercentLbl = ViewBindings.findChildViewById(rootView, id);
      if (arrangementPercentLbl == null) {
        break missingId;
      }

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

      id = R.id.days_remaining;
      TextView daysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (daysRemaining == null) {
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

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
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

      id = R.id.pay_flip_button;
      CustomButton payFlipButton = ViewBindings.findChildViewById(rootView, id);
      if (payFlipButton == null) {
        break missingId;
      }

      id = R.id.prepaid_account_message;
      TextView prepaidAccountMessage = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountMessage == null) {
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

      // Reached only when all twenty-six lookups succeed. The root cast comes last, so a root that
      // is not a ConstraintLayout throws ClassCastException only after every child has been found.
      return new CardPrepaidAccountDetailsBinding((ConstraintLayout) rootView, accountMessageCont,
          arrangementAmount, arrangementAmountDivider, arrangementAmountLbl, arrangementCont,
          arrangementPercent, arrangementPercentDivider, arrangementPercentLbl, averageDailyCharge,
          averageDailyChargeLbl, averageDailyUsage, averageDailyUsageLbl, daysRemaining, divider3,
          divider4, divider5, divider6, divider7, mostRecentPayment, mostRecentPaymentLbl,
          payFlipButton, prepaidAccountMessage, prepaidCreditBalance, prepaidCreditBalanceLbl,
          usedLastMonth, usedLastMonthLbl);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // the integer into its full resource name, which ends in the entry name such as
    // days_remaining, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
