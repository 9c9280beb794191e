/*
 * Holds typed references to the views of the bill_detail_payment_method resource, whose top view
 * is a ConstraintLayout holding one ListButtonContainer. inflate builds the tree and passes it to
 * bind, which returns a binding only if that container is found.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ListButtonContainer;

public final class BillDetailPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListButtonContainer paymentMethodContainer;

  private BillDetailPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListButtonContainer paymentMethodContainer) {
    this.rootView = rootView;
    this.paymentMethodContainer = paymentMethodContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root joins parent only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bill_detail_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // The only required view; if it is missing, the break skips the constructor and the error
      // names payment_method_container.
      id = R.id.payment_method_container;
      ListButtonContainer paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BillDetailPaymentMethodBinding((ConstraintLayout) rootView, paymentMethodContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
