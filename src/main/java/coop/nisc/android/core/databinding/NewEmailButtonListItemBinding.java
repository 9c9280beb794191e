/*
 * Binds the new_email_button_list_item layout: a ConstraintLayout root containing a
 * contact_details LinearLayout, a foreground ConstraintLayout and the new_address_text TextView.
 * inflate produces the root view and passes it to bind. bind resolves the three children in
 * declaration order and throws on the first one absent, so the constructor only receives views
 * that were found.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NewEmailButtonListItemBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NewEmailButtonListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contactDetails;

  /**
   * Typed as ConstraintLayout like the root, but obtained by an id lookup under the root, whereas
   * rootView is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout foreground;

  @NonNull
  public final TextView newAddressText;

  private NewEmailButtonListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contactDetails, @NonNull ConstraintLayout foreground,
      @NonNull TextView newAddressText) {
    this.rootView = rootView;
    this.contactDetails = contactDetails;
    this.foreground = foreground;
    this.newAddressText = newAddressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEmailButtonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEmailButtonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_email_button_list_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEmailButtonListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is contact_details, foreground, new_address_text. With foreground missing, the block
    // exits with id = R.id.foreground, and new_address_text is never looked up.
    missingId: {
      id = R.id.contact_details;
      LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.foreground;
      ConstraintLayout foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.new_address_text;
      TextView newAddressText = ViewBindings.findChildViewById(rootView, id);
      if (newAddressText == null) {
        break missingId;
      }

      return new NewEmailButtonListItemBinding((ConstraintLayout) rootView, contactDetails,
          foreground, newAddressText);
    }
    // Uses the root's Resources, so the message gives the full name of whichever id was assigned
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
