/*
 * Wraps the card_account_customer_details layout, whose ConstraintLayout root holds four
 * TextViews, and exposes each TextView as a final public field. inflate builds the view tree and
 * passes its root to bind. bind finds every required child by id and constructs the binding only
 * when all four exist; otherwise it throws, naming the first absent id.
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

public final class CardAccountCustomerDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNameNumber;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView customerNameNumber;

  private CardAccountCustomerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountNameNumber, @NonNull TextView address,
      @NonNull TextView cityStateZip, @NonNull TextView customerNameNumber) {
    this.rootView = rootView;
    this.accountNameNumber = accountNameNumber;
    this.address = address;
    this.cityStateZip = cityStateZip;
    this.customerNameNumber = customerNameNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAccountCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAccountCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_account_customer_details, parent, false);
    // Adding the root here, instead of inflating with attachToRoot true, keeps root pointing at
    // the inflated layout; a true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAccountCustomerDetailsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Worked case: if account_name_number and address are found but city_state_zip is not, id
    // still holds R.id.city_state_zip when the block is left, and customer_name_number is never
    // looked up.
    missingId: {
      id = R.id.account_name_number;
      TextView accountNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNameNumber == null) {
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

      return new CardAccountCustomerDetailsBinding((ConstraintLayout) rootView, accountNameNumber,
          address, cityStateZip, customerNameNumber);
    }
    // getResourceName returns the package:type/entry form, in that case ending in
    // id/city_state_zip, and this is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
