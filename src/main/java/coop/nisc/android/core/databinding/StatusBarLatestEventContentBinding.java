/*
 * Binds the status_bar_latest_event_content layout, a LinearLayout root with an ImageView child.
 * bind finds the icon by ID and exposes the root twice: through getRoot and as
 * statusBarLatestEventContent, which is the root view itself taken by a cast rather than a lookup.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * View binding for the status_bar_latest_event_content layout.
 */
public final class StatusBarLatestEventContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same LinearLayout object that getRoot returns.
   */
  @NonNull
  public final LinearLayout statusBarLatestEventContent;

  private StatusBarLatestEventContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout statusBarLatestEventContent) {
    this.rootView = rootView;
    this.icon = icon;
    this.statusBarLatestEventContent = statusBarLatestEventContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarLatestEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarLatestEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with the parent used only for layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.status_bar_latest_event_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarLatestEventContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is made, since this field is the root itself. It cannot be missing the way icon
      // can; a root of another type throws ClassCastException instead.
      LinearLayout statusBarLatestEventContent = (LinearLayout) rootView;

      return new StatusBarLatestEventContentBinding((LinearLayout) rootView, icon,
          statusBarLatestEventContent);
    }
    // Only the icon lookup can break out of the block, so this message always names the icon ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
