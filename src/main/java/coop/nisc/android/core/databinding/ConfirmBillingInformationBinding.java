/*
 * Binds the confirm_billing_information layout, made up of seven included rows for name and
 * address values, each wrapped in a ConfirmEntryBinding. inflate adds the layout's views into the
 * caller's parent and binds against that parent. bind finds each row by ID, wraps it at once, and
 * throws at the first ID it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ConfirmBillingInformationBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate, or the view given to bind, not a view created by the
   * layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public field here is a ConfirmEntryBinding, so callers reach a row's views through the
   * nested binding rather than directly.
   */
  @NonNull
  public final ConfirmEntryBinding address1;

  @NonNull
  public final ConfirmEntryBinding address2;

  @NonNull
  public final ConfirmEntryBinding city;

  @NonNull
  public final ConfirmEntryBinding firstName;

  @NonNull
  public final ConfirmEntryBinding lastName;

  @NonNull
  public final ConfirmEntryBinding state;

  @NonNull
  public final ConfirmEntryBinding zip;

  private ConfirmBillingInformationBinding(@NonNull View rootView,
      @NonNull ConfirmEntryBinding address1, @NonNull ConfirmEntryBinding address2,
      @NonNull ConfirmEntryBinding city, @NonNull ConfirmEntryBinding firstName,
      @NonNull ConfirmEntryBinding lastName, @NonNull ConfirmEntryBinding state,
      @NonNull ConfirmEntryBinding zip) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.city = city;
    this.firstName = firstName;
    this.lastName = lastName;
    this.state = state;
    this.zip = zip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBillingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A non-null parent is required because inflation attaches the rows straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attachment happens during this call, so parent already contains the rows when bind runs on
    // it.
    inflater.inflate(R.layout.confirm_billing_information, parent);
    return ConfirmBillingInformationBinding.bind(parent);
  }

  @NonNull
  public static ConfirmBillingInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven rows are found and wrapped one after another. A break at any step skips the rest
    // and the constructor, leaving id set to the ID that was not found.
    missingId: {
      id = R.id.address_1;
      View address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }
      // If ConfirmEntryBinding.bind throws, the exception passes straight out of this method, and
      // the rows after this one are never looked up.
      ConfirmEntryBinding binding_address1 = ConfirmEntryBinding.bind(address1);

      id = R.id.address_2;
      View address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_address2 = ConfirmEntryBinding.bind(address2);

      id = R.id.city;
      View city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_city = ConfirmEntryBinding.bind(city);

      id = R.id.first_name;
      View firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_firstName = ConfirmEntryBinding.bind(firstName);

      id = R.id.last_name;
      View lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_lastName = ConfirmEntryBinding.bind(lastName);

      id = R.id.state;
      View state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_state = ConfirmEntryBinding.bind(state);

      id = R.id.zip;
      View zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }
      ConfirmEntryBinding binding_zip = ConfirmEntryBinding.bind(zip);

      // Only reached after all seven rows were found and wrapped, so no field is ever null.
      return new ConfirmBillingInformationBinding(rootView, binding_address1, binding_address2,
          binding_city, binding_firstName, binding_lastName, binding_state, binding_zip);
    }
    // If city and state are both missing, id still holds city, because city is checked first; the
    // message therefore ends with id/city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
