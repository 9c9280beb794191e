/*
 * Binds the automatic-billing confirmation layout: two ListButton views, a CustomButton and a
 * TextView inside a ScrollView root. inflate builds the tree and bind fetches the four views in
 * order, building the holder only when all are present. The first absent ID ends binding with a
 * NullPointerException naming it.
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
import coop.nisc.android.core.ui.widget.ListButton;

public final class FragmentConfirmAutomaticBillingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ListButton accountLb;

  @NonNull
  public final CustomButton confirmAutoPayBtn;

  @NonNull
  public final TextView confirmAutoPayText;

  @NonNull
  public final ListButton paymentMethodLb;

  /**
   * Private; bind is the only path in, and it has already rejected null views.
   */
  private FragmentConfirmAutomaticBillingBinding(@NonNull ScrollView rootView,
      @NonNull ListButton accountLb, @NonNull CustomButton confirmAutoPayBtn,
      @NonNull TextView confirmAutoPayText, @NonNull ListButton paymentMethodLb) {
    this.rootView = rootView;
    this.accountLb = accountLb;
    this.confirmAutoPayBtn = confirmAutoPayBtn;
    this.confirmAutoPayText = confirmAutoPayText;
    this.paymentMethodLb = paymentMethodLb;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmAutomaticBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmAutomaticBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.fragment_confirm_automatic_billing, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmAutomaticBillingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup; a missing confirm_auto_pay_text, for instance, leaves id
      // at that ID, and payment_method_lb is skipped.
      id = R.id.account_lb;
      // The view is cast to ListButton on assignment, so a different class under this ID throws
      // ClassCastException.
      ListButton accountLb = ViewBindings.findChildViewById(rootView, id);
      if (accountLb == null) {
        break missingId;
      }

      id = R.id.confirm_auto_pay_btn;
      CustomButton confirmAutoPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmAutoPayBtn == null) {
        break missingId;
      }

      id = R.id.confirm_auto_pay_text;
      TextView confirmAutoPayText = ViewBindings.findChildViewById(rootView, id);
      if (confirmAutoPayText == null) {
        break missingId;
      }

      id = R.id.payment_method_lb;
      ListButton paymentMethodLb = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLb == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast to succeed.
      return new FragmentConfirmAutomaticBillingBinding((ScrollView) rootView, accountLb,
          confirmAutoPayBtn, confirmAutoPayText, paymentMethodLb);
    }
    // Only reached after a break; the message carries the failed ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
