/*
 * Binds the notification_cell_contact_entry layout, a ConstraintLayout with contact and identifier
 * text views and a divider view. holder is not searched for: bind takes it straight from the root,
 * so holder and getRoot() return the same object. bind checks the remaining ids in order and
 * constructs the binding once all are present.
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

/**
 * The Class NotificationCellContactEntryBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NotificationCellContactEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contact;

  @NonNull
  public final View divider;

  /**
   * The same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final TextView identifier;

  private NotificationCellContactEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contact, @NonNull View divider, @NonNull ConstraintLayout holder,
      @NonNull TextView identifier) {
    this.rootView = rootView;
    this.contact = contact;
    this.divider = divider;
    this.holder = holder;
    this.identifier = identifier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCellContactEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCellContactEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_cell_contact_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCellContactEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // divider is typed as View, so any view class with this id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // holder is the root view itself, so it needs no lookup and cannot be missing. A root that
      // is not a ConstraintLayout throws ClassCastException here, before identifier is checked.
      ConstraintLayout holder = (ConstraintLayout) rootView;

      // Example: with contact and divider present but identifier absent, id becomes
      // R.id.identifier, the block breaks and the exception names identifier.
      id = R.id.identifier;
      TextView identifier = ViewBindings.findChildViewById(rootView, id);
      if (identifier == null) {
        break missingId;
      }

      return new NotificationCellContactEntryBinding((ConstraintLayout) rootView, contact, divider,
          holder, identifier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
