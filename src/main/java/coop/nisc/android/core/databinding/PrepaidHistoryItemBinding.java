/*
 * Gives typed, non-null access to a ConstraintLayout-rooted layout and the nineteen views that
 * bind finds under it by id, among them TextViews, a CardView and several views typed only as
 * View. inflate always hands off to bind. bind resolves each id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so it never returns a half-filled
 * binding. The container field is the root itself rather than a looked-up child, so it equals
 * getRoot(). All references are final and assigned once in the private constructor.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PrepaidHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrangementAmount;

  @NonNull
  public final TextView arrangementAmountLabel;

  /**
   * Held as plain View, so any view class under arrangement_div satisfies bind; the same holds for
   * the other View-typed fields.
   */
  @NonNull
  public final View arrangementDiv;

  @NonNull
  public final View billAmountDiv;

  @NonNull
  public final TextView billDate;

  /**
   * Must be a CardView or a subclass; any other class under bill_details_card_view makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CardView billDetailsCardView;

  /**
   * Not a child: bind assigns the root here, so container and getRoot() are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dailyBillAmount;

  @NonNull
  public final TextView dailyBillAmountLabel;

  @NonNull
  public final TextView estDaysRemaining;

  @NonNull
  public final View estDaysRemainingDiv;

  @NonNull
  public final TextView estDaysRemainingLabel;

  @NonNull
  public final TextView paymentsApplied;

  @NonNull
  public final TextView paymentsAppliedLabel;

  @NonNull
  public final View paymentsDiv;

  @NonNull
  public final TextView prepaidBalance;

  @NonNull
  public final View prepaidBalanceDiv;

  @NonNull
  public final TextView prepaidBalanceLabel;

  @NonNull
  public final TextView usage;

  @NonNull
  public final TextView usageLabel;

  private PrepaidHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrangementAmount, @NonNull TextView arrangementAmountLabel,
      @NonNull View arrangementDiv, @NonNull View billAmountDiv, @NonNull TextView billDate,
      @NonNull CardView billDetailsCardView, @NonNull ConstraintLayout container,
      @NonNull TextView dailyBillAmount, @NonNull TextView dailyBillAmountLabel,
      @NonNull TextView estDaysRemaining, @NonNull View estDaysRemainingDiv,
      @NonNull TextView estDaysRemainingLabel, @NonNull TextView paymentsApplied,
      @NonNull TextView paymentsAppliedLabel, @NonNull View paymentsDiv,
      @NonNull TextView prepaidBalance, @NonNull View prepaidBalanceDiv,
      @NonNull TextView prepaidBalanceLabel, @NonNull TextView usage,
      @NonNull TextView usageLabel) {
    this.rootView = rootView;
    this.arrangementAmount = arrangementAmount;
    this.arrangementAmountLabel = arrangementAmountLabel;
    this.arrangementDiv = arrangementDiv;
    this.billAmountDiv = billAmountDiv;
    this.billDate = billDate;
    this.billDetailsCardView = billDetailsCardView;
    this.container = container;
    this.dailyBillAmount = dailyBillAmount;
    this.dailyBillAmountLabel = dailyBillAmountLabel;
    this.estDaysRemaining = estDaysRemaining;
    this.estDaysRemainingDiv = estDaysRemainingDiv;
    this.estDaysRemainingLabel = estDaysRemainingLabel;
    this.paymentsApplied = paymentsApplied;
    this.paymentsAppliedLabel = paymentsAppliedLabel;
    this.paymentsDiv = paymentsDiv;
    this.prepaidBalance = prepaidBalance;
    this.prepaidBalanceDiv = prepaidBalanceDiv;
    this.prepaidBalanceLabel = prepaidBalanceLabel;
    this.usage = usage;
    this.usageLabel = usageLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and parent only shapes layout params; the manual
    // addView below makes a non-null parent a precondition when attachToParent is true.
    View root = inflater.inflate(R.layout.prepaid_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup records its id and breaks out, skipping the constructor, so reaching the
    // return means all nineteen views exist. The first absent id in this order wins: if both
    // bill_date and usage_label are missing, only bill_date is reported.
    missingId: {
      TextView arrangementAmount = ViewBindings.findChildViewById(rootView, R.id.arrangement_amount);
      if (arrangementAmount == null) {
        id = R.id.arrangement_amount;
        break missingId;
      }
      TextView arrangementAmountLabel = ViewBindings.findChildViewById(rootView, R.id.arrangement_amount_label);
      if (arrangementAmountLabel == null) {
        id = R.id.arrangement_amount_label;
        break missingId;
      }
      View arrangementDiv = ViewBindings.findChildViewById(rootView, R.id.arrangement_div);
      if (arrangementDiv == null) {
        id = R.id.arrangement_div;
        break missingId;
      }
      View billAmountDiv = ViewBindings.findChildViewById(rootView, R.id.bill_amount_div);
      if (billAmountDiv == null) {
        id = R.id.bill_amount_div;
        break missingId;
      }
      TextView billDate = ViewBindings.findChildViewById(rootView, R.id.bill_date);
      if (billDate == null) {
        id = R.id.bill_date;
        break missingId;
      }
      CardView billDetailsCardView = ViewBindings.findChildViewById(rootView, R.id.bill_details_card_view);
      if (billDetailsCardView == null) {
        id = R.id.bill_details_card_view;
        break missingId;
      }
      // Taken straight from the root, so this line has no null check. The cast runs after the six
      // lookups above, so a missing earlier view is reported before a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;
      TextView dailyBillAmount = ViewBindings.findChildViewById(rootView, R.id.daily_bill_amount);
      if (dailyBillAmount == null) {
        id = R.id.daily_bill_amount;
        break missingId;
      }
      TextView dailyBillAmountLabel = ViewBindings.findChildViewById(rootView, R.id.daily_bill_amount_label);
      if (dailyBillAmountLabel == null) {
        id = R.id.daily_bill_amount_label;
        break missingId;
      }
      TextView estDaysRemaining = ViewBindings.findChildViewById(rootView, R.id.est_days_remaining);
      if (estDaysRemaining == null) {
        id = R.id.est_days_remaining;
        break missingId;
      }
      View estDaysRemainingDiv = ViewBindings.findChildViewById(rootView, R.id.est_days_remaining_div);
      if (estDaysRemainingDiv == null) {
        id = R.id.est_days_remaining_div;
        break missingId;
      }
      TextView estDaysRemainingLabel = ViewBindings.findChildViewById(rootView, R.id.est_days_remaining_label);
      if (estDaysRemainingLabel == null) {
        id = R.id.est_days_remaining_label;
        break missingId;
      }
      TextView paymentsApplied = ViewBindings.findChildViewById(rootView, R.id.payments_applied);
      if (paymentsApplied == null) {
        id = R.id.payments_applied;
        break missingId;
      }
      TextView paymentsAppliedLabel = ViewBindings.findChildViewById(rootView, R.id.payments_applied_label);
      if (paymentsAppliedLabel == null) {
        id = R.id.payments_applied_label;
        break missingId;
      }
      View paymentsDiv = ViewBindings.findChildViewById(rootView, R.id.payments_div);
      if (paymentsDiv == null) {
        id = R.id.payments_div;
        break missingId;
      }
      TextView prepaidBalance = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance);
      if (prepaidBalance == null) {
        id = R.id.prepaid_balance;
        break missingId;
      }
      View prepaidBalanceDiv = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance_div);
      if (prepaidBalanceDiv == null) {
        id = R.id.prepaid_balance_div;
        break missingId;
      }
      TextView prepaidBalanceLabel = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance_label);
      if (prepaidBalanceLabel == null) {
        id = R.id.prepaid_balance_label;
        break missingId;
      }
      TextView usage = ViewBindings.findChildViewById(rootView, R.id.usage);
      if (usage == null) {
        id = R.id.usage;
        break missingId;
      }
      TextView usageLabel = ViewBindings.findChildViewById(rootView, R.id.usage_label);
      if (usageLabel == null) {
        id = R.id.usage_label;
        break missingId;
      }
      // The positional arguments must follow the constructor's parameter order; many are TextView
      // or View, so a misplaced one would compile and bind the wrong view.
      return new PrepaidHistoryItemBinding((ConstraintLayout) rootView, arrangementAmount,
          arrangementAmountLabel, arrangementDiv, billAmountDiv, billDate, billDetailsCardView,
          container, dailyBillAmount, dailyBillAmountLabel, estDaysRemaining, estDaysRemainingDiv,
          estDaysRemainingLabel, paymentsApplied, paymentsAppliedLabel, paymentsDiv, prepaidBalance,
          prepaidBalanceDiv, prepaidBalanceLabel, usage, usageLabel);
    }
    // Reached only through a break. getResourceName turns the stored id into text, so a missing
    // usage view yields "Missing required view with ID: <package>:id/usage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
