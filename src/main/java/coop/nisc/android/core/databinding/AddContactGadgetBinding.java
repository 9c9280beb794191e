/*
 * Binds a contact gadget layout: a ConstraintLayout root holding a FrameLayout icon frame, two
 * ImageViews for the icon background and image, and a TextView for the contact type. bind searches
 * the four ids in that order and builds the holder only if all are found. Otherwise the shared
 * error path throws with the first missing id's resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class AddContactGadgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up apart from the two ImageViews, so all three ids must resolve even if the images sit
   * inside this frame.
   */
  @NonNull
  public final FrameLayout contactIcon;

  @NonNull
  public final ImageView contactIconBackground;

  @NonNull
  public final ImageView contactIconImage;

  @NonNull
  public final TextView contactType;

  private AddContactGadgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contactIcon, @NonNull ImageView contactIconBackground,
      @NonNull ImageView contactIconImage, @NonNull TextView contactType) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactIconBackground = contactIconBackground;
    this.contactIconImage = contactIconImage;
    this.contactType = contactType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactGadgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params during inflation; the root is attached only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static AddContactGadgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_contact_gadget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactGadgetBinding bind(@NonNull View rootView) {
    int id;
    // Example: if contact_icon_image is missing, id equals R.id.contact_icon_image when the third
    // break fires. contact_type is never searched, and the missing name appears in the message.
    missingId: {
      id = R.id.contact_icon;
      FrameLayout contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_icon_background;
      ImageView contactIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (contactIconBackground == null) {
        break missingId;
      }

      id = R.id.contact_icon_image;
      ImageView contactIconImage = ViewBindings.findChildViewById(rootView, id);
      if (contactIconImage == null) {
        break missingId;
      }

      id = R.id.contact_type;
      TextView contactType = ViewBindings.findChildViewById(rootView, id);
      if (contactType == null) {
        break missingId;
      }

      return new AddContactGadgetBinding((ConstraintLayout) rootView, contactIcon,
          contactIconBackground, contactIconImage, contactType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
