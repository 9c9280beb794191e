/*
 * Binds a contact_us_contact row, a ConstraintLayout with contact and contactType texts and a
 * divider. The inflate overloads create the row, optionally add it to a parent and pass it to
 * bind, which requires all three children and then casts the root.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ContactUsContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView contactType;

  @NonNull
  public final View divider;

  private ContactUsContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contact,
      @NonNull TextView contactType, @NonNull View divider) {
    this.rootView = rootView;
    this.contact = contact;
    this.contactType = contactType;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows layout params from parent; the add below
    // runs only on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.contact_us_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run contact, contact_type, divider; the first null leaves its ID in id for the error
    // message.
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_type;
      TextView contactType = ViewBindings.findChildViewById(rootView, id);
      if (contactType == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when every child is present.
      return new ContactUsContactBinding((ConstraintLayout) rootView, contact, contactType, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
