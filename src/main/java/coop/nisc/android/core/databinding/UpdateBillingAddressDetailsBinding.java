/*
 * Binds the update_billing_address_details layout's twelve views, mostly FloatingEditText fields
 * plus a CustomDatePicker, a FloatingHintSpinner, a LinearLayout and a TextView, under a
 * LinearLayout root. inflate builds the layout without attaching, adds the root to the parent if
 * asked, then calls bind. bind looks up every id in a fixed order and stops at the first missing
 * one with a NullPointerException naming it. A returned binding therefore holds all twelve views,
 * each in its own final field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;

/**
 * The only way to get an instance is bind, directly or through inflate, because the constructor is
 * private.
 */
public final class UpdateBillingAddressDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids with underscores dropped and words joined, so address_1
   * becomes address1 and zip_4 becomes zip4.
   */
  @NonNull
  public final FloatingEditText account;

  @NonNull
  public final FloatingEditText address1;

  @NonNull
  public final FloatingEditText address2;

  @NonNull
  public final FloatingEditText address3;

  @NonNull
  public final FloatingEditText city;

  @NonNull
  public final FloatingEditText customer;

  @NonNull
  public final CustomDatePicker effectiveDate;

  @NonNull
  public final FloatingHintSpinner stateSpinner;

  @NonNull
  public final FloatingEditText zip;

  @NonNull
  public final FloatingEditText zip4;

  /**
   * zipContainer, zip, zip4 and zipDash are each looked up separately from the root, so each has
   * its own reference even if some sit inside zipContainer in the layout.
   */
  @NonNull
  public final LinearLayout zipContainer;

  @NonNull
  public final TextView zipDash;

  /**
   * Stores the references without checking them; bind has already confirmed all twelve are
   * non-null.
   */
  private UpdateBillingAddressDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingEditText account, @NonNull FloatingEditText address1,
      @NonNull FloatingEditText address2, @NonNull FloatingEditText address3,
      @NonNull FloatingEditText city, @NonNull FloatingEditText customer,
      @NonNull CustomDatePicker effectiveDate, @NonNull FloatingHintSpinner stateSpinner,
      @NonNull FloatingEditText zip, @NonNull FloatingEditText zip4,
      @NonNull LinearLayout zipContainer, @NonNull TextView zipDash) {
    this.rootView = rootView;
    this.account = account;
    this.address1 = address1;
    this.address2 = address2;
    this.address3 = address3;
    this.city = city;
    this.customer = customer;
    this.effectiveDate = effectiveDate;
    this.stateSpinner = stateSpinner;
    this.zip = zip;
    this.zip4 = zip4;
    this.zipContainer = zipContainer;
    this.zipDash = zipDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateBillingAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateBillingAddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.update_billing_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateBillingAddressDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the earliest missing id is the one reported. For example,
      // if city and zip are both absent, account and the three address views are found, and the
      // fifth lookup breaks out with id set to city.
      id = R.id.account;
      FloatingEditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.address_1;
      FloatingEditText address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address_2;
      FloatingEditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_3;
      FloatingEditText address3 = ViewBindings.findChildViewById(rootView, id);
      if (address3 == null) {
        break missingId;
      }

      id = R.id.city;
      FloatingEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.customer;
      FloatingEditText customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.effective_date;
      CustomDatePicker effectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDate == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      FloatingHintSpinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.zip;
      FloatingEditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_4;
      FloatingEditText zip4 = ViewBindings.findChildViewById(rootView, id);
      if (zip4 == null) {
        break missingId;
      }

      id = R.id.zip_container;
      LinearLayout zipContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipContainer == null) {
        break missingId;
      }

      id = R.id.zip_dash;
      TextView zipDash = ViewBindings.findChildViewById(rootView, id);
      if (zipDash == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new UpdateBillingAddressDetailsBinding((LinearLayout) rootView, account, address1,
          address2, address3, city, customer, effectiveDate, stateSpinner, zip, zip4, zipContainer,
          zipDash);
    }
    // id still holds the failed lookup's value, and getResourceName turns it into the
    // package:type/entry form placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
