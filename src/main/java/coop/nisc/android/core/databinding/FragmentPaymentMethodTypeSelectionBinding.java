/*
 * Binds the payment method type selection layout. It exposes the bank and card views as nested
 * PaymentGadgetBinding holders, plus a plain spacer view. bind finds each child under the
 * ScrollView root and passes bank and card on to PaymentGadgetBinding.bind. It throws a
 * NullPointerException naming the first required ID it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaymentMethodTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PaymentGadgetBinding bank;

  @NonNull
  public final PaymentGadgetBinding card;

  @NonNull
  public final View spacer;

  private FragmentPaymentMethodTypeSelectionBinding(@NonNull ScrollView rootView,
      @NonNull PaymentGadgetBinding bank, @NonNull PaymentGadgetBinding card, @NonNull View spacer) {
    this.rootView = rootView;
    this.bank = bank;
    this.card = card;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_method_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View bank;
      id = R.id.bank;
      // A missing bank or card is handled without a break: the nested if is skipped, and control
      // falls out of the labeled block with id still R.id.bank or R.id.card. That reaches the same
      // throw as a missing spacer.
      bank = ViewBindings.findChildViewById(rootView, id);
      if (bank != null) {
        // The bank view is bound before the card is searched for, so the nested bind for bank runs
        // even when card turns out to be absent.
        PaymentGadgetBinding bankBinding = PaymentGadgetBinding.bind(bank);
        View card;
        id = R.id.card;
        card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
          PaymentGadgetBinding cardBinding = PaymentGadgetBinding.bind(card);
          id = R.id.spacer;
          View spacer = ViewBindings.findChildViewById(rootView, id);
          if (spacer == null) {
            break missingId;
          }

          // The root is cast to ScrollView here, so a root of any other type fails with
          // ClassCastException after all three lookups succeed.
          return new FragmentPaymentMethodTypeSelectionBinding((ScrollView) rootView, bankBinding,
              cardBinding, spacer);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
