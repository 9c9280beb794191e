/*
 * Binds the card_scheduled_payment_details layout to five typed child views and its
 * ConstraintLayout root. inflate builds the tree, and bind checks each id in order, throwing on
 * the first absent one. When all are present, bind constructs the binding, whose fields are final
 * and non-null.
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

public final class CardScheduledPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardBank;

  @NonNull
  public final TextView cardBankLabel;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final TextView paymentDateLbl;

  /**
   * Only bind calls this, after its null checks. Four of the five views are TextView, so the
   * argument order must stay aligned with that call.
   */
  private CardScheduledPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardBank, @NonNull TextView cardBankLabel, @NonNull View divider1,
      @NonNull TextView paymentDate, @NonNull TextView paymentDateLbl) {
    this.rootView = rootView;
    this.cardBank = cardBank;
    this.cardBankLabel = cardBankLabel;
    this.divider1 = divider1;
    this.paymentDate = paymentDate;
    this.paymentDateLbl = paymentDateLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScheduledPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScheduledPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that inflate returns the layout root and not
    // parent. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_scheduled_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScheduledPaymentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups run from card_bank to payment_date_lbl. With both divider1 and payment_date missing,
    // id stops at divider1, and that is the name reported.
    missingId: {
      id = R.id.card_bank;
      TextView cardBank = ViewBindings.findChildViewById(rootView, id);
      if (cardBank == null) {
        break missingId;
      }

      id = R.id.card_bank_label;
      TextView cardBankLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardBankLabel == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_date_lbl;
      TextView paymentDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateLbl == null) {
        break missingId;
      }

      return new CardScheduledPaymentDetailsBinding((ConstraintLayout) rootView, cardBank,
          cardBankLabel, divider1, paymentDate, paymentDateLbl);
    }
    // id still holds the first missing view's id, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
