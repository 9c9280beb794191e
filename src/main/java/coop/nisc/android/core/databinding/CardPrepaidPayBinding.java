/*
 * Binds the card_prepaid_pay layout to eighteen typed child views, which include a SeekBar, a
 * Guideline, two CustomButton views and a CurrencyField, plus the ConstraintLayout root. inflate
 * builds the tree and hands it to bind. bind checks each id in field-name order and throws on the
 * first one it cannot find. Only after all of them are found does bind cast the root and call the
 * private constructor. Each field is final and non-null once built, so a binding always describes
 * one complete tree.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * Instances come only from bind, because the constructor is private; any reference held through
 * this class points into the tree that was passed to bind.
 */
public final class CardPrepaidPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final SeekBar amountSeekBar;

  @NonNull
  public final ConstraintLayout arrangementContBack;

  @NonNull
  public final CustomButton cancelBtn;

  /**
   * A Guideline is a view inside the ConstraintLayout, so it is found and held like the others. A
   * missing guideline makes bind throw just as a missing text view would.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final TextView currentBalanceLabel;

  @NonNull
  public final TextView daysAndAmountRemaining;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CustomButton payBtn;

  /**
   * bind stores the view found under payment as a CurrencyField. A view of another class under
   * that id fails with ClassCastException at that assignment.
   */
  @NonNull
  public final CurrencyField payment;

  @NonNull
  public final TextView paymentLbl;

  @NonNull
  public final TextView prepaidArrangementPercentBack;

  @NonNull
  public final TextView prepaidArrangementPercentLbl;

  @NonNull
  public final TextView prepaidArrangmentAmmountBack;

  @NonNull
  public final TextView prepaidArrangmentAmmountLbl;

  /**
   * The parameter order must match bind's constructor call exactly. Many arguments are TextView or
   * View, so a reordering would still compile but would put the wrong view in a field.
   */
  private CardPrepaidPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull SeekBar amountSeekBar, @NonNull ConstraintLayout arrangementContBack,
      @NonNull CustomButton cancelBtn, @NonNull Guideline centerGuideLine,
      @NonNull TextView currentBalance, @NonNull TextView currentBalanceLabel,
      @NonNull TextView daysAndAmountRemaining, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull CustomButton payBtn, @NonNull CurrencyField payment,
      @NonNull TextView paymentLbl, @NonNull TextView prepaidArrangementPercentBack,
      @NonNull TextView prepaidArrangementPercentLbl,
      @NonNull TextView prepaidArrangmentAmmountBack, @NonNull TextView prepaidArrangmentAmmountLbl) {
    this.rootView = rootView;
    this.address = address;
    this.amountSeekBar = amountSeekBar;
    this.arrangementContBack = arrangementContBack;
    this.cancelBtn = cancelBtn;
    this.centerGuideLine = centerGuideLine;
    this.currentBalance = currentBalance;
    this.currentBalanceLabel = currentBalanceLabel;
    this.daysAndAmountRemaining = daysAndAmountRemaining;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.payBtn = payBtn;
    this.payment = payment;
    this.paymentLbl = paymentLbl;
    this.prepaidArrangementPercentBack = prepaidArrangementPercentBack;
    this.prepaidArrangementPercentLbl = prepaidArrangementPercentLbl;
    this.prepaidArrangmentAmmountBack = prepaidArrangmentAmmountBack;
    this.prepaidArrangmentAmmountLbl = prepaidArrangmentAmmountLbl;
  }

  /**
   * Gives callers the root as a ConstraintLayout, so no cast is needed to use it as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPrepaidPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach. The root's XML layout_ attributes
    // then have no parent type to build parameters from, and the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPrepaidPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters be built for
    // parent's type. Attaching is left to addView, because an attaching inflate returns parent
    // rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.card_prepaid_pay, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // that ask to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and which holds all eighteen ids; it neither
   * creates nor modifies views.
   */
  @NonNull
  public static CardPrepaidPayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Ids are checked from address through prepaid_arrangment_ammount_lbl. If cancel_btn and
    // payment are both absent, the block is left at cancel_btn, so only that id is named in the
    // error.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.amount_seek_bar;
      SeekBar amountSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (amountSeekBar == null) {
        break missingId;
      }

      id = R.id.arrangement_cont_back;
      ConstraintLayout arrangementContBack = ViewBindings.findChildViewById(rootView, id);
      if (arrangementContBack == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      CustomButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.current_balance;
      TextView currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.current_balance_label;
      TextView currentBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceLabel == null) {
        break missingId;
      }

      id = R.id.days_and_amount_remaining;
      TextView daysAndAmountRemaining = ViewBindings.findChildViewById(rootView, id);
      if (daysAndAmountRemaining == null) {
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

      id = R.id.pay_btn;
      CustomButton payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.payment;
      CurrencyField payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.payment_lbl;
      TextView paymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentLbl == null) {
        break missingId;
      }

      id = R.id.prepaid_arrangement_percent_back;
      TextView prepaidArrangementPercentBack = ViewBindings.findChildViewById(rootView, id);
      if (prepaidArrangementPercentBack == null) {
        break missingId;
      }

      id = R.id.prepaid_arrangement_percent_lbl;
      TextView prepaidArrangementPercentLbl = ViewBindings.findChildViewById(rootView, id);
      if (prepaidArrangementPercentLbl == null) {
        break missingId;
      }

      id = R.id.prepaid_arrangment_ammount_back;
      TextView prepaidArrangmentAmmountBack = ViewBindings.findChildViewById(rootView, id);
      if (prepaidArrangmentAmmountBack == null) {
        break missingId;
      }

      id = R.id.prepaid_arrangment_ammount_lbl;
      TextView prepaidArrangmentAmmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (prepaidArrangmentAmmountLbl == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen children are found. A non-ConstraintLayout root
      // therefore throws ClassCastException instead of the missing-view error.
      return new CardPrepaidPayBinding((ConstraintLayout) rootView, address, amountSeekBar,
          arrangementContBack, cancelBtn, centerGuideLine, currentBalance, currentBalanceLabel,
          daysAndAmountRemaining, divider1, divider2, divider3, payBtn, payment, paymentLbl,
          prepaidArrangementPercentBack, prepaidArrangementPercentLbl, prepaidArrangmentAmmountBack,
          prepaidArrangmentAmmountLbl);
    }
    // Only a break reaches here, leaving id at the first absent view. Its resource name, ending in
    // an entry such as pay_btn, becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
