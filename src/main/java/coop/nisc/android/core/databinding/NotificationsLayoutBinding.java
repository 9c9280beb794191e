/*
 * Binds the notifications layout, whose LinearLayout root contains a single required LinearLayout
 * child, notificationHolder. inflate builds the tree from its layout resource and passes it to
 * bind. bind fails with a named error if the child is absent, so every binding it returns holds a
 * real view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class NotificationsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationHolder;

  private NotificationsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationHolder) {
    this.rootView = rootView;
    this.notificationHolder = notificationHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout params taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. The
    // addView below does the attaching and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.notifications_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.notification_holder;
      LinearLayout notificationHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationHolder == null) {
        break missingId;
      }

      // The root cast is checked only here, after the child was found, so a root that is not a
      // LinearLayout still fails with a ClassCastException.
      return new NotificationsLayoutBinding((LinearLayout) rootView, notificationHolder);
    }
    // With only one lookup in the block, reaching this line always means notification_holder was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
