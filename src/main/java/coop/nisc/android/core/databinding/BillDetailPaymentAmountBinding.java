/*
 * Holds typed references to the views of the bill_detail_payment_amount resource: three groups,
 * each with a container and a CustomRadioButton, two of them with a TextView value and one with a
 * CurrencyField. inflate builds the tree and hands it to bind. bind resolves every id or throws
 * with the name of the first one it cannot find, so an instance exists only with all fields set.
 * The top LinearLayout fills both rootView and choosePaymentAmountContainer.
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
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.ui.widget.CustomRadioButton;

public final class BillDetailPaymentAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field rather than looking it up, since
   * findChildViewById searches only the views below the one it is given.
   */
  @NonNull
  public final LinearLayout choosePaymentAmountContainer;

  @NonNull
  public final CurrencyField payAmount;

  /**
   * Unlike the other two groups, this container is a ConstraintLayout, and the value for this
   * group is the CurrencyField payAmount rather than a TextView.
   */
  @NonNull
  public final ConstraintLayout payOtherAmountContainer;

  @NonNull
  public final CustomRadioButton payOtherAmountLbl;

  @NonNull
  public final LinearLayout payPastAmountContainer;

  @NonNull
  public final CustomRadioButton payPastAmountLbl;

  @NonNull
  public final TextView payPastAmountValue;

  @NonNull
  public final LinearLayout payTotalAmountContainer;

  @NonNull
  public final CustomRadioButton payTotalAmountLbl;

  @NonNull
  public final TextView payTotalAmountValue;

  private BillDetailPaymentAmountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout choosePaymentAmountContainer, @NonNull CurrencyField payAmount,
      @NonNull ConstraintLayout payOtherAmountContainer,
      @NonNull CustomRadioButton payOtherAmountLbl,
      @NonNull LinearLayout payPastAmountContainer, @NonNull CustomRadioButton payPastAmountLbl,
      @NonNull TextView payPastAmountValue, @NonNull LinearLayout payTotalAmountContainer,
      @NonNull CustomRadioButton payTotalAmountLbl, @NonNull TextView payTotalAmountValue) {
    this.rootView = rootView;
    this.choosePaymentAmountContainer = choosePaymentAmountContainer;
    this.payAmount = payAmount;
    this.payOtherAmountContainer = payOtherAmountContainer;
    this.payOtherAmountLbl = payOtherAmountLbl;
    this.payPastAmountContainer = payPastAmountContainer;
    this.payPastAmountLbl = payPastAmountLbl;
    this.payPastAmountValue = payPastAmountValue;
    this.payTotalAmountContainer = payTotalAmountContainer;
    this.payTotalAmountLbl = payTotalAmountLbl;
    this.payTotalAmountValue = payTotalAmountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailPaymentAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailPaymentAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still passing parent keeps layout params from
    // parent but defers the add to the check below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bill_detail_payment_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailPaymentAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Every lookup sets id before searching, so a break out of this block leaves id naming the
    // view that was missing. Later lookups are skipped, and only the first gap in the order below
    // is reported.
    missingId: {
      // If rootView is not a LinearLayout, this cast throws ClassCastException before any id is
      // checked.
      LinearLayout choosePaymentAmountContainer = (LinearLayout) rootView;

      id = R.id.pay_amount;
      CurrencyField payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.pay_other_amount_container;
      ConstraintLayout payOtherAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (payOtherAmountContainer == null) {
        break missingId;
      }

      id = R.id.pay_other_amount_lbl;
      CustomRadioButton payOtherAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (payOtherAmountLbl == null) {
        break missingId;
      }

      id = R.id.pay_past_amount_container;
      LinearLayout payPastAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (payPastAmountContainer == null) {
        break missingId;
      }

      id = R.id.pay_past_amount_lbl;
      CustomRadioButton payPastAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (payPastAmountLbl == null) {
        break missingId;
      }

      id = R.id.pay_past_amount_value;
      TextView payPastAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (payPastAmountValue == null) {
        break missingId;
      }

      id = R.id.pay_total_amount_container;
      LinearLayout payTotalAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (payTotalAmountContainer == null) {
        break missingId;
      }

      id = R.id.pay_total_amount_lbl;
      CustomRadioButton payTotalAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (payTotalAmountLbl == null) {
        break missingId;
      }

      id = R.id.pay_total_amount_value;
      TextView payTotalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (payTotalAmountValue == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views; rootView is passed in twice, once as
      // the root and once as choosePaymentAmountContainer.
      return new BillDetailPaymentAmountBinding((LinearLayout) rootView,
          choosePaymentAmountContainer, payAmount, payOtherAmountContainer, payOtherAmountLbl,
          payPastAmountContainer, payPastAmountLbl, payPastAmountValue, payTotalAmountContainer,
          payTotalAmountLbl, payTotalAmountValue);
    }
    // Only reached through a break; the resource name of the failed id goes into the message, e.g.
    // a missing pay_past_amount_value yields its package:id/pay_past_amount_value name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
