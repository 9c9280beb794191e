/*
 * Binds a layout with two required TextViews, an address label and a card info label, in a
 * ScrollView root. inflate builds the tree, and bind checks both IDs in order before building the
 * holder. A missing label throws a NullPointerException naming its ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentConfirmCreditDebitFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final TextView cardInfoLbl;

  /**
   * Private, so only bind creates instances, after both labels are confirmed non-null.
   */
  private FragmentConfirmCreditDebitFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView addressLbl, @NonNull TextView cardInfoLbl) {
    this.rootView = rootView;
    this.addressLbl = addressLbl;
    this.cardInfoLbl = cardInfoLbl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCreditDebitFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent or attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCreditDebitFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated root as the value given to bind.
    View root = inflater.inflate(R.layout.fragment_confirm_credit_debit_fragment, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmCreditDebitFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same address_lbl ID constant can appear in other layouts; only the rootView passed in
      // decides which view is found.
      id = R.id.address_lbl;
      TextView addressLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressLbl == null) {
        break missingId;
      }

      id = R.id.card_info_lbl;
      TextView cardInfoLbl = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLbl == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentConfirmCreditDebitFragmentBinding((ScrollView) rootView, addressLbl,
          cardInfoLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
