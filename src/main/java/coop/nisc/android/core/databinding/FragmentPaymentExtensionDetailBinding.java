/*
 * Wraps the payment-extension detail layout so callers get typed references to its account details
 * label and installments container. Both inflate overloads end in bind, which finds each required
 * child and builds the holder, or throws a NullPointerException naming the ID it could not find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentPaymentExtensionDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountDetailsLabel;

  @NonNull
  public final LinearLayout installmentsContainer;

  private FragmentPaymentExtensionDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountDetailsLabel, @NonNull LinearLayout installmentsContainer) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
    this.installmentsContainer = installmentsContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentExtensionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentExtensionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // stays false here and is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_payment_extension_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentExtensionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id naming the first
    // absent child. For example, a missing installments container reports
    // R.id.installments_container.
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.installments_container;
      LinearLayout installmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (installmentsContainer == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException when given a root that is not a ScrollView.
      return new FragmentPaymentExtensionDetailBinding((ScrollView) rootView, accountDetailsLabel,
          installmentsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
