/*
 * Binds the credit_debit_add_update_address_fields layout, inflated into a caller-supplied parent
 * that becomes the root. bind resolves eight children in order: two address lines, city, a focus
 * holder, first and last name, a state spinner and zip. It constructs the binding only when all
 * eight are found. The first missing view raises a NullPointerException carrying that view's
 * resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;

public final class CreditDebitAddUpdateAddressFieldsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingEditText address1;

  @NonNull
  public final FloatingEditText address2;

  @NonNull
  public final FloatingEditText city;

  /**
   * dummyfocus is required like the inputs, so bind fails if the layout lacks it even though it is
   * a LinearLayout rather than an input widget.
   */
  @NonNull
  public final LinearLayout dummyfocus;

  @NonNull
  public final FloatingEditText firstName;

  @NonNull
  public final FloatingEditText lastName;

  /**
   * stateSpinner is the only field that is not a FloatingEditText or LinearLayout; it is looked up
   * between last_name and zip.
   */
  @NonNull
  public final FloatingHintSpinner stateSpinner;

  @NonNull
  public final FloatingEditText zip;

  private CreditDebitAddUpdateAddressFieldsBinding(@NonNull View rootView,
      @NonNull FloatingEditText address1, @NonNull FloatingEditText address2,
      @NonNull FloatingEditText city, @NonNull LinearLayout dummyfocus,
      @NonNull FloatingEditText firstName, @NonNull FloatingEditText lastName,
      @NonNull FloatingHintSpinner stateSpinner, @NonNull FloatingEditText zip) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.dummyfocus = dummyfocus;
    this.firstName = firstName;
    this.lastName = lastName;
    this.stateSpinner = stateSpinner;
    this.zip = zip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDebitAddUpdateAddressFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required at run time because the layout's children are added into it and it is
    // then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this inflate overload attach the children to parent, so the returned
    // view is ignored.
    inflater.inflate(R.layout.credit_debit_add_update_address_fields, parent);
    return bind(parent);
  }

  @NonNull
  public static CreditDebitAddUpdateAddressFieldsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup, so a null result leaves the block with the failing ID kept for
    // the message.
    missingId: {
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

      id = R.id.city;
      FloatingEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.dummyfocus;
      LinearLayout dummyfocus = ViewBindings.findChildViewById(rootView, id);
      if (dummyfocus == null) {
        break missingId;
      }

      id = R.id.first_name;
      FloatingEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      FloatingEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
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

      // The constructor runs only after all eight lookups succeed, so no field of a built binding
      // is ever null.
      return new CreditDebitAddUpdateAddressFieldsBinding(rootView, address1, address2, city,
          dummyfocus, firstName, lastName, stateSpinner, zip);
    }
    // Example: if zip is absent, the seven earlier lookups pass and the message ends in id/zip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
