/*
 * Binds the manage_notifications_cell layout to typed fields. These are its LinearLayout root
 * (exposed as container), a separate holder LinearLayout, an edit button, title and description
 * TextViews, and three contact rows for email, ivr and sms. The inflate overloads inflate the
 * layout and pass the root to bind. bind checks each id in turn and wraps every contact row it
 * finds in its own NotificationCellContactEntryBinding through that class's bind. The first id it
 * cannot find ends the lookup with an exception naming that id.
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
import coop.nisc.android.core.ui.widget.CustomButton;

public final class ManageNotificationsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root, so container and getRoot() return one
   * view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomButton editButton;

  /**
   * Wraps the row found under email_contact; its inner views are resolved by
   * NotificationCellContactEntryBinding.bind, not by this class.
   */
  @NonNull
  public final NotificationCellContactEntryBinding emailContact;

  /**
   * Unlike container, this is a child view found by the holder id, not the root.
   */
  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final NotificationCellContactEntryBinding ivrContact;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final NotificationCellContactEntryBinding smsContact;

  private ManageNotificationsCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CustomButton editButton,
      @NonNull NotificationCellContactEntryBinding emailContact, @NonNull LinearLayout holder,
      @NonNull NotificationCellContactEntryBinding ivrContact,
      @NonNull TextView notificationDescription, @NonNull TextView notificationTitle,
      @NonNull NotificationCellContactEntryBinding smsContact) {
    this.rootView = rootView;
    this.container = container;
    this.editButton = editButton;
    this.emailContact = emailContact;
    this.holder = holder;
    this.ivrContact = ivrContact;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
    this.smsContact = smsContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root for bind; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.manage_notifications_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, cast before any lookup; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.edit_button;
      CustomButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.email_contact;
      // Looked up as a plain View because the row is wrapped by its own binding class on the next
      // step.
      View emailContact = ViewBindings.findChildViewById(rootView, id);
      if (emailContact == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so if it throws, that exception
      // propagates before holder, ivr_contact and the later ids are looked up.
      NotificationCellContactEntryBinding binding_emailContact = NotificationCellContactEntryBinding.bind(emailContact);

      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.ivr_contact;
      View ivrContact = ViewBindings.findChildViewById(rootView, id);
      if (ivrContact == null) {
        break missingId;
      }
      NotificationCellContactEntryBinding binding_ivrContact = NotificationCellContactEntryBinding.bind(ivrContact);

      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.sms_contact;
      View smsContact = ViewBindings.findChildViewById(rootView, id);
      if (smsContact == null) {
        break missingId;
      }
      NotificationCellContactEntryBinding binding_smsContact = NotificationCellContactEntryBinding.bind(smsContact);

      return new ManageNotificationsCellBinding((LinearLayout) rootView, container, editButton,
          binding_emailContact, holder, binding_ivrContact, notificationDescription,
          notificationTitle, binding_smsContact);
    }
    // id names the first missing view in the order edit_button, email_contact, holder,
    // ivr_contact, notification_description, notification_title, sms_contact; e.g. with both
    // email_contact and sms_contact absent, the message names only email_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
