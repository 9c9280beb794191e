/*
 * Binds the fragment_add_credit_debit_fragment layout, whose top view is a RelativeLayout, to four
 * final fields: two labels, a CardView and a text view. The inflate overloads create the tree and
 * pass its root to bind, which finds each child by id in a fixed order and either builds the
 * object or throws naming the first id it could not find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentAddCreditDebitFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, and typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressLbl;

  @NonNull
  public final CardView cardDisabledCont;

  @NonNull
  public final TextView cardInfoLbl;

  @NonNull
  public final TextView disabledText;

  private FragmentAddCreditDebitFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressLbl, @NonNull CardView cardDisabledCont,
      @NonNull TextView cardInfoLbl, @NonNull TextView disabledText) {
    this.rootView = rootView;
    this.addressLbl = addressLbl;
    this.cardDisabledCont = cardDisabledCont;
    this.cardInfoLbl = cardInfoLbl;
    this.disabledText = disabledText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCreditDebitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCreditDebitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent shape the root's layout params, while
    // keeping the return value the inflated root that bind expects.
    View root = inflater.inflate(R.layout.fragment_add_credit_debit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCreditDebitFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.address_lbl;
      TextView addressLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressLbl == null) {
        break missingId;
      }

      // findChildViewById's result is assigned to CardView, so a view with this id of an unrelated
      // class fails with ClassCastException rather than the missing-view message.
      id = R.id.card_disabled_cont;
      CardView cardDisabledCont = ViewBindings.findChildViewById(rootView, id);
      if (cardDisabledCont == null) {
        break missingId;
      }

      id = R.id.card_info_lbl;
      TextView cardInfoLbl = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLbl == null) {
        break missingId;
      }

      id = R.id.disabled_text;
      TextView disabledText = ViewBindings.findChildViewById(rootView, id);
      if (disabledText == null) {
        break missingId;
      }

      return new FragmentAddCreditDebitFragmentBinding((RelativeLayout) rootView, addressLbl,
          cardDisabledCont, cardInfoLbl, disabledText);
    }
    // Resolves the id of the failed lookup into its resource name for the message; if the first
    // two views were found but card_info_lbl was not, the message names card_info_lbl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
