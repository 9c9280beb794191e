/*
 * Gives typed access to the name and address inputs of the
 * checking_savings_add_update_address_fields layout. These are text fields, a state spinner and a
 * LinearLayout called dummyfocus. As in the other container-based bindings, inflate adds the
 * layout's children into the caller's parent and then runs bind on that parent. bind looks up all
 * eight views in a fixed order and throws at the first one it cannot find.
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

public final class CheckingSavingsAddUpdateAddressFieldsBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate, or the view passed to bind; the layout has no separate
   * root view of its own here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingEditText address1;

  @NonNull
  public final FloatingEditText address2;

  @NonNull
  public final FloatingEditText city;

  @NonNull
  public final LinearLayout dummyfocus;

  @NonNull
  public final FloatingEditText firstName;

  @NonNull
  public final FloatingEditText lastName;

  @NonNull
  public final FloatingHintSpinner stateSpinner;

  @NonNull
  public final FloatingEditText zip;

  private CheckingSavingsAddUpdateAddressFieldsBinding(@NonNull View rootView,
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
  public static CheckingSavingsAddUpdateAddressFieldsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null because the inflated children go directly into it; a null fails fast
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent as part of inflation, so the views are already in the
    // hierarchy when bind searches parent on the next line.
    inflater.inflate(R.layout.checking_savings_add_update_address_fields, parent);
    return CheckingSavingsAddUpdateAddressFieldsBinding.bind(parent);
  }

  @NonNull
  public static CheckingSavingsAddUpdateAddressFieldsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block replaces eight nested ifs: each break jumps past the constructor call and
    // leaves id set to the first ID that had no matching view.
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

      // Only reached when all eight lookups succeed, so the object always holds eight non-null
      // views.
      return new CheckingSavingsAddUpdateAddressFieldsBinding(rootView, address1, address2, city,
          dummyfocus, firstName, lastName, stateSpinner, zip);
    }
    // If first_name and zip are both missing, id still holds first_name, because that check comes
    // earlier and breaks first; the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
