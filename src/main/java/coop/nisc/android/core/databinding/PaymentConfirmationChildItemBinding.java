/*
 * Binds payment_confirmation_child_item, whose CardView root contains two TextViews and a plain
 * View used as a divider, all required. Construction always goes through bind, which collects the
 * three children in order and throws naming the first one missing. The inflate overloads only
 * prepare the root first.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PaymentConfirmationChildItemBinding implements ViewBinding {
  private final CardView rootView;

  public final TextView amountTitle;

  public final TextView amountValue;

  /**
   * This is typed as plain View, so any widget carrying the child_item_divider ID satisfies the
   * lookup.
   */
  public final View childItemDivider;

  private PaymentConfirmationChildItemBinding(CardView rootView, TextView amountTitle,
      TextView amountValue, View childItemDivider) {
    this.rootView = rootView;
    this.amountTitle = amountTitle;
    this.amountValue = amountValue;
    this.childItemDivider = childItemDivider;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static PaymentConfirmationChildItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentConfirmationChildItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_confirmation_child_item, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentConfirmationChildItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.amount_value;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.child_item_divider;
      // Example: if amount_title and amount_value resolve but this lookup returns null, the break
      // leaves id at child_item_divider, and the message names that ID.
      View childItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (childItemDivider == null) {
        break missingId;
      }

      // The cast requires a CardView root and throws ClassCastException otherwise, even when all
      // three children were found.
      return new PaymentConfirmationChildItemBinding((CardView) rootView, amountTitle, amountValue,
          childItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
