/*
 * Binds the telecom usage layout, whose root is itself a ContentEmptyProgressView and must contain
 * a FrameLayout with id usage_details_container. bind finds that one child and throws naming its
 * id when it is absent. Otherwise it wraps the root.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class ActivityTelecomUsageBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final FrameLayout usageDetailsContainer;

  /**
   * The same object as rootView: the root is exposed a second time under this name.
   */
  @NonNull
  public final ContentEmptyProgressView usageProgressSwitcher;

  private ActivityTelecomUsageBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull FrameLayout usageDetailsContainer,
      @NonNull ContentEmptyProgressView usageProgressSwitcher) {
    this.rootView = rootView;
    this.usageDetailsContainer = usageDetailsContainer;
    this.usageProgressSwitcher = usageProgressSwitcher;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelecomUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the result to parent only when attachToParent is true, so parent
   * may be null only when that flag is false.
   */
  @NonNull
  public static ActivityTelecomUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_telecom_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelecomUsageBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block, and the missing-id message is built
    // inline.
    int id = R.id.usage_details_container;
    FrameLayout usageDetailsContainer = ViewBindings.findChildViewById(rootView, id);
    if (usageDetailsContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast runs after the child lookup, so a wrong root type surfaces as ClassCastException
    // only once the container was found.
    ContentEmptyProgressView usageProgressSwitcher = (ContentEmptyProgressView) rootView;

    return new ActivityTelecomUsageBinding((ContentEmptyProgressView) rootView,
        usageDetailsContainer, usageProgressSwitcher);
  }
}
