/*
 * Binds pay_by_cash_payment_locations: a LinearLayout root, which is reused as
 * paymentLocationCont, and a required RecyclerView. The inflate overloads load the layout and pass
 * it to bind, which also accepts a view inflated elsewhere.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PayByCashPaymentLocationsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView addressList;

  public final LinearLayout paymentLocationCont;

  private PayByCashPaymentLocationsBinding(LinearLayout rootView, RecyclerView addressList,
      LinearLayout paymentLocationCont) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.paymentLocationCont = paymentLocationCont;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayByCashPaymentLocationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayByCashPaymentLocationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws. The inflater itself
    // never attaches.
    View root = inflater.inflate(R.layout.pay_by_cash_payment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayByCashPaymentLocationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.address_list;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot be missing. This is why
      // only address_list can reach the throw.
      LinearLayout paymentLocationCont = (LinearLayout) rootView;

      return new PayByCashPaymentLocationsBinding((LinearLayout) rootView, addressList,
          paymentLocationCont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
