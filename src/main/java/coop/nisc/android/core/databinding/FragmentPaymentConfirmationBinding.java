/*
 * Binds the payment confirmation layout, a ConstraintLayout root with one RecyclerView for the
 * confirmation list. inflate hands the inflated root to bind, which finds the list by id and
 * throws naming the id if it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView paymentConfirmationList;

  private FragmentPaymentConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView paymentConfirmationList) {
    this.rootView = rootView;
    this.paymentConfirmationList = paymentConfirmationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only. Adding to parent
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentConfirmationBinding bind(@NonNull View rootView) {
    int id = R.id.payment_confirmation_list;
    // Returns null when no view under rootView has this id, which leads to the throw below.
    RecyclerView paymentConfirmationList = ViewBindings.findChildViewById(rootView, id);
    if (paymentConfirmationList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new FragmentPaymentConfirmationBinding((ConstraintLayout) rootView,
        paymentConfirmationList);
  }
}
