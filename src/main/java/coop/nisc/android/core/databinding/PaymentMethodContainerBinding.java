/*
 * Binds the payment_method_container layout, a LinearLayout root with a single
 * HorizontalScrollView child, so callers reach that child as a typed field. Inflating and binding
 * an existing view both go through bind, which throws a NullPointerException naming the child's id
 * when that child is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class PaymentMethodContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView customGadgetHolder;

  private PaymentMethodContainerBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView customGadgetHolder) {
    this.rootView = rootView;
    this.customGadgetHolder = customGadgetHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root. When the caller asks to
    // attach, addView does it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_method_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_gadget_holder;
      HorizontalScrollView customGadgetHolder = ViewBindings.findChildViewById(rootView, id);
      if (customGadgetHolder == null) {
        break missingId;
      }

      // The root is cast only once the child is found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new PaymentMethodContainerBinding((LinearLayout) rootView, customGadgetHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
