/*
 * Binds the notification_list layout by inflating it directly into a required parent, so the
 * parent itself becomes the binding's root. The empty text view uses the platform id
 * android.R.id.empty and the list view uses notification_list. bind finds both under whatever view
 * it is given.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NotificationListBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NotificationListBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the parent passed to inflate, or whatever view was given to
   * bind, rather than the layout's own root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView notificationList;

  private NotificationListBinding(@NonNull View rootView, @NonNull TextView empty,
      @NonNull ListView notificationList) {
    this.rootView = rootView;
    this.empty = empty;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation takes
    // place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it. Its
    // return value is ignored, and bind searches parent instead.
    inflater.inflate(R.layout.notification_list, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.notification_list;
      ListView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      return new NotificationListBinding(rootView, empty, notificationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
