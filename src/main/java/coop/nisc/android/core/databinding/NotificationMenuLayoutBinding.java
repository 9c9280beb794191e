/*
 * Wraps the notification menu layout so callers reach its count text, count holder and icon
 * through typed fields instead of repeated view lookups. The inflate methods create the view tree
 * from the layout resource and hand it to bind, which resolves every child once and throws if any
 * is absent. bind can also be called directly on a tree that was inflated by other means. The root
 * FrameLayout doubles as notificationMenuHolder, so those two references always point to the same
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class NotificationMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final FrameLayout notificationCountHolder;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * Not found by ID: bind assigns the root view itself to this field.
   */
  @NonNull
  public final FrameLayout notificationMenuHolder;

  private NotificationMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView notificationCount, @NonNull FrameLayout notificationCountHolder,
      @NonNull ImageView notificationIcon, @NonNull FrameLayout notificationMenuHolder) {
    this.rootView = rootView;
    this.notificationCount = notificationCount;
    this.notificationCountHolder = notificationCountHolder;
    this.notificationIcon = notificationIcon;
    this.notificationMenuHolder = notificationMenuHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id keeps the last ID tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.notification_count;
      TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notification_count_holder;
      FrameLayout notificationCountHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationCountHolder == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so a root that is not a FrameLayout fails
      // here with a ClassCastException before any binding is built.
      FrameLayout notificationMenuHolder = (FrameLayout) rootView;

      return new NotificationMenuLayoutBinding((FrameLayout) rootView, notificationCount,
          notificationCountHolder, notificationIcon, notificationMenuHolder);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // count view is reported by its package-qualified id/notification_count name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
