/*
 * Binds the registered_contact_list_item layout, whose root is a ConstraintLayout. It holds a
 * RelativeLayout background, a LinearLayout of contact details, a contact id text view, a delete
 * icon and a ConstraintLayout foreground. bind looks up these five ids in order and throws on the
 * first absent one, and the inflate overloads create the tree and then call bind. The root and
 * foreground share a type but fill separate fields: one comes from the cast root and the other is
 * found by id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class RegisteredContactListItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RelativeLayout background;

  /**
   * Only the container is bound; no views inside it are looked up here.
   */
  @NonNull public final LinearLayout contactDetails;

  @NonNull public final TextView contactId;

  @NonNull public final ImageView deleteIcon;

  @NonNull public final ConstraintLayout foreground;

  private RegisteredContactListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout background, @NonNull LinearLayout contactDetails,
      @NonNull TextView contactId, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout foreground) {
    this.rootView = rootView;
    this.background = background;
    this.contactDetails = contactDetails;
    this.contactId = contactId;
    this.deleteIcon = deleteIcon;
    this.foreground = foreground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisteredContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisteredContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the new item as inflate's return value for bind. The following addView
    // attaches it when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.registered_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisteredContactListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contact_details;
      LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.contact_id;
      TextView contactId = ViewBindings.findChildViewById(rootView, id);
      if (contactId == null) {
        break missingId;
      }

      // R.id.delete_icon, background and foreground are also used by
      // RegisteredAccountListItemBinding. Each lookup searches only beneath the given rootView, so
      // the two bindings do not clash.
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.foreground;
      ConstraintLayout foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      return new RegisteredContactListItemBinding((ConstraintLayout) rootView, background,
          contactDetails, contactId, deleteIcon, foreground);
    }
    // Builds the message from the failed id. For example, a missing contact_details gives a
    // message ending in id/contact_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
