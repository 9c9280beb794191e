/*
 * Binds the payment declined layout, a ScrollView root holding two message texts and two
 * CustomButton controls, one to go back and one for a new payment method. inflate inflates the
 * layout and passes the root to bind, which finds the four children by id in order. bind builds
 * the binding only when all four exist, otherwise throwing a NullPointerException naming the first
 * missing one.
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
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * Instances come only from bind, so each field is non-null once a binding exists.
 */
public final class FragmentPaymentDeclinedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView message;

  @NonNull
  public final CustomButton newPaymentMethodBtn;

  private FragmentPaymentDeclinedBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton backBtn, @NonNull TextView errorMessage, @NonNull TextView message,
      @NonNull CustomButton newPaymentMethodBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.errorMessage = errorMessage;
    this.message = message;
    this.newPaymentMethodBtn = newPaymentMethodBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDeclinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDeclinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. addView below attaches the root when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_declined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDeclinedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching. If message is missing after back_btn and
    // error_message were found, the break leaves id as R.id.message and new_payment_method_btn is
    // never searched.
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_payment_method_btn;
      CustomButton newPaymentMethodBtn = ViewBindings.findChildViewById(rootView, id);
      if (newPaymentMethodBtn == null) {
        break missingId;
      }

      // Requires a ScrollView root; any other type throws ClassCastException.
      return new FragmentPaymentDeclinedBinding((ScrollView) rootView, backBtn, errorMessage,
          message, newPaymentMethodBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
