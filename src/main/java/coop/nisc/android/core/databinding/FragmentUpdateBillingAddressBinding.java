/*
 * Binds the fragment_update_billing_address layout: a ScrollView holding two label TextViews and
 * two sub-layouts, each with its own nested binding class. Bind finds each sub-layout's root by
 * id, hands it to that class's bind, and stores the nested results alongside the labels. Inflate
 * produces the tree and delegates to bind.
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

public final class FragmentUpdateBillingAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding built by passing the view found at R.id.additional_details to
   * UpdateBillingAdditionalDetailsBinding.bind.
   */
  @NonNull
  public final UpdateBillingAdditionalDetailsBinding additionalDetails;

  @NonNull
  public final TextView additionalLbl;

  @NonNull
  public final UpdateBillingAddressDetailsBinding addressDetails;

  @NonNull
  public final TextView addressLbl;

  private FragmentUpdateBillingAddressBinding(@NonNull ScrollView rootView,
      @NonNull UpdateBillingAdditionalDetailsBinding additionalDetails,
      @NonNull TextView additionalLbl, @NonNull UpdateBillingAddressDetailsBinding addressDetails,
      @NonNull TextView addressLbl) {
    this.rootView = rootView;
    this.additionalDetails = additionalDetails;
    this.additionalLbl = additionalLbl;
    this.addressDetails = addressDetails;
    this.addressLbl = addressLbl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays the layout root that bind casts to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_update_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBillingAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.additional_details;
      // Looked up as a plain View, because only the nested bind needs its concrete type.
      View additionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetails == null) {
        break missingId;
      }
      // The nested bind runs immediately, before additional_lbl and the later ids are looked up,
      // so any exception it throws propagates ahead of this class's own missing-id check.
      UpdateBillingAdditionalDetailsBinding binding_additionalDetails = UpdateBillingAdditionalDetailsBinding.bind(additionalDetails);

      id = R.id.additional_lbl;
      TextView additionalLbl = ViewBindings.findChildViewById(rootView, id);
      if (additionalLbl == null) {
        break missingId;
      }

      id = R.id.address_details;
      View addressDetails = ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }
      UpdateBillingAddressDetailsBinding binding_addressDetails = UpdateBillingAddressDetailsBinding.bind(addressDetails);

      id = R.id.address_lbl;
      TextView addressLbl = ViewBindings.findChildViewById(rootView, id);
      if (addressLbl == null) {
        break missingId;
      }

      // The ScrollView cast requires the bound root to be a ScrollView.
      return new FragmentUpdateBillingAddressBinding((ScrollView) rootView, binding_additionalDetails,
          additionalLbl, binding_addressDetails, addressLbl);
    }
    // id names only the first missing direct lookup. Exceptions from the nested binds leave the
    // method directly and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
