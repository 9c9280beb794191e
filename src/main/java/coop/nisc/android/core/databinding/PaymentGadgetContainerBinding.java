/*
 * Binds the payment_gadget_container layout, which holds a description label plus a nested payment
 * gadget. bind finds the description text and the holder view, then wraps the holder with
 * PaymentGadgetBinding.bind. The nested gadget's own views are reached through the
 * paymentGadgetHolder field, not copied here.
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

public final class PaymentGadgetContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentDescription;

  /**
   * A full nested binding rather than a plain View; its root is the view with id
   * payment_gadget_holder.
   */
  @NonNull
  public final PaymentGadgetBinding paymentGadgetHolder;

  private PaymentGadgetContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentDescription, @NonNull PaymentGadgetBinding paymentGadgetHolder) {
    this.rootView = rootView;
    this.paymentDescription = paymentDescription;
    this.paymentGadgetHolder = paymentGadgetHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentGadgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false keeps the returned view as the container root; addView then attaches it only
   * when the caller asks.
   */
  @NonNull
  public static PaymentGadgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_gadget_container, parent, false);
    // A null parent with a true flag throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentGadgetContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.payment_description;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      // Only the holder's presence is checked here; its inner views are checked by the nested
      // bind.
      id = R.id.payment_gadget_holder;
      View paymentGadgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (paymentGadgetHolder == null) {
        break missingId;
      }
      // If the holder is not a ConstraintLayout or lacks any of the six gadget ids, the nested
      // bind throws. Its message then names the gadget's id, not payment_gadget_holder, because
      // that failure never returns to this block.
      PaymentGadgetBinding binding_paymentGadgetHolder = PaymentGadgetBinding.bind(paymentGadgetHolder);

      return new PaymentGadgetContainerBinding((ConstraintLayout) rootView, paymentDescription,
          binding_paymentGadgetHolder);
    }
    // Reached only for a missing payment_description or payment_gadget_holder; the message names
    // whichever was checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
