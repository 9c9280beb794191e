/*
 * Binds the manage_notifications_advanced_cell layout to typed fields for its description and
 * title TextViews, with the LinearLayout root also exposed as holder. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up notification_description, then
 * notification_title, below the root and throws naming the first missing id.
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

public final class ManageNotificationsAdvancedCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView: bind fills it with the cast root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  private ManageNotificationsAdvancedCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout holder, @NonNull TextView notificationDescription,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.holder = holder;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationsAdvancedCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationsAdvancedCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root for bind; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_notifications_advanced_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationsAdvancedCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before missing ids are checked.
      LinearLayout holder = (LinearLayout) rootView;
      id = R.id.notification_description;
      // findChildViewById searches only below the root, which is why holder, being the root
      // itself, is not looked up by id.
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new ManageNotificationsAdvancedCellBinding((LinearLayout) rootView, holder,
          notificationDescription, notificationTitle);
    }
    // Reached only through a break; id is the last id tried, e.g. notification_title when the
    // description was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
