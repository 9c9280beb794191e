/*
 * Binds the card_account_details layout, a ConstraintLayout root with seven required children: a
 * ScrollingTextView, four TextViews and two nested ConstraintLayouts. Control runs from inflate
 * into bind. bind resolves the children in a fixed order and returns a binding only if every one
 * is present. The two nested containers are reached through their own fields, separately from the
 * root returned by getRoot.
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
import coop.nisc.android.core.ui.widget.ScrollingTextView;

public final class CardAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollingTextView account;

  @NonNull
  public final TextView accountLbl;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView customerNameNumber;

  @NonNull
  public final ConstraintLayout multipleAccountCont;

  @NonNull
  public final ConstraintLayout singleAccountCont;

  /**
   * Only bind calls this, after each of the seven lookups has returned a non-null view.
   */
  private CardAccountDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingTextView account, @NonNull TextView accountLbl, @NonNull TextView address,
      @NonNull TextView cityStateZip, @NonNull TextView customerNameNumber,
      @NonNull ConstraintLayout multipleAccountCont, @NonNull ConstraintLayout singleAccountCont) {
    this.rootView = rootView;
    this.account = account;
    this.accountLbl = accountLbl;
    this.address = address;
    this.cityStateZip = cityStateZip;
    this.customerNameNumber = customerNameNumber;
    this.multipleAccountCont = multipleAccountCont;
    this.singleAccountCont = singleAccountCont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout accepted by bind, which is the same view that inflate created
    // or the caller passed in.
    return rootView;
  }

  @NonNull
  public static CardAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that inflate returns the layout root itself. When
    // the flag is true, the root is added to parent, which must then not be null.
    View root = inflater.inflate(R.layout.card_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAccountDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.account;
      // The result is assigned to a ScrollingTextView, so a view with this id of another class
      // throws ClassCastException here.
      ScrollingTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_lbl;
      TextView accountLbl = ViewBindings.findChildViewById(rootView, id);
      if (accountLbl == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.city_state_zip;
      TextView cityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.customer_name_number;
      TextView customerNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerNameNumber == null) {
        break missingId;
      }

      // Both container lookups are required like the text views; a layout lacking either one makes
      // bind throw.
      id = R.id.multiple_account_cont;
      ConstraintLayout multipleAccountCont = ViewBindings.findChildViewById(rootView, id);
      if (multipleAccountCont == null) {
        break missingId;
      }

      id = R.id.single_account_cont;
      ConstraintLayout singleAccountCont = ViewBindings.findChildViewById(rootView, id);
      if (singleAccountCont == null) {
        break missingId;
      }

      return new CardAccountDetailsBinding((ConstraintLayout) rootView, account, accountLbl,
          address, cityStateZip, customerNameNumber, multipleAccountCont, singleAccountCont);
    }
    // Reached only through a break, so id names the first lookup in the listed order that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
