/*
 * Binds status_bar_latest_event_content_large_icon, a LinearLayout root holding a ProgressBar and
 * three TextViews. The root is exposed a second time as statusBarLatestEventContentLargeIcon.
 * inflate inflates the layout and delegates to bind. bind resolves the children by ID in order and
 * throws, naming the first one not found.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * View binding for the status_bar_latest_event_content_large_icon layout.
 */
public final class StatusBarLatestEventContentLargeIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the platform ID android.R.id.progress rather than this module's R class.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout statusBarLatestEventContentLargeIcon;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  private StatusBarLatestEventContentLargeIconBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull LinearLayout statusBarLatestEventContentLargeIcon, @NonNull TextView text2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressText = progressText;
    this.statusBarLatestEventContentLargeIcon = statusBarLatestEventContentLargeIcon;
    this.text2 = text2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarLatestEventContentLargeIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarLatestEventContentLargeIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.status_bar_latest_event_content_large_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarLatestEventContentLargeIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this ID comes from the platform, a failure here is reported with the android
      // package, as android:id/progress.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so id is not changed. If text2 is
      // missing next, id then holds R.id.text2.
      LinearLayout statusBarLatestEventContentLargeIcon = (LinearLayout) rootView;

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // progressText, text2 and title are all TextView, so the argument order must follow the
      // constructor or fields silently receive the wrong views.
      return new StatusBarLatestEventContentLargeIconBinding((LinearLayout) rootView, progress,
          progressText, statusBarLatestEventContentLargeIcon, text2, title);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
