/*
 * Binds the provider_preference layout under a LinearLayout root. It finds removeImage plus three
 * views that use platform ids from android.R (summary, title, widget_frame) and keeps them as
 * final fields. Callers either inflate, which creates the tree and then calls bind, or call bind
 * on a view that is already inflated. The private constructor is reached only from bind, so every
 * field is non-null once a binding exists.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ProviderPreferenceBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView removeImage;

  @NonNull public final TextView summary;

  @NonNull public final TextView title;

  @NonNull public final LinearLayout widgetFrame;

  private ProviderPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView removeImage, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.removeImage = removeImage;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and parent only supplies layout params. The manual addView
    // below does the attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.provider_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderPreferenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.removeImage;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      // The next three lookups use android.R ids, so getResourceName reports a missing one under
      // the android package, e.g. android:id/summary, not under the app's package.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new ProviderPreferenceBinding((LinearLayout) rootView, removeImage, summary, title,
          widgetFrame);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // title is absent, id is android.R.id.title and the message ends in android:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
