/*
 * Binds the edit_normal_settings_holder layout, whose root is itself a ContentEmptyProgressView
 * wrapping a ScrollView. bind reuses the root as messengerDataLoadingIndicator, so that field and
 * getRoot return the same object, and it looks up only the ScrollView. The ScrollView is found
 * under the platform id android.R.id.tabcontent rather than an app id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class EditNormalSettingsHolderBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  /**
   * The same instance as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final ContentEmptyProgressView messengerDataLoadingIndicator;

  @NonNull
  public final ScrollView tabcontent;

  private EditNormalSettingsHolderBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull ContentEmptyProgressView messengerDataLoadingIndicator,
      @NonNull ScrollView tabcontent) {
    this.rootView = rootView;
    this.messengerDataLoadingIndicator = messengerDataLoadingIndicator;
    this.tabcontent = tabcontent;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNormalSettingsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNormalSettingsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_normal_settings_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNormalSettingsHolderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    missingId: {
      // The root fills this role, so it is cast instead of looked up; a root of another class
      // throws ClassCastException here, before any id check. id is still unassigned at this point,
      // which is harmless because only the tabcontent check can break out.
      ContentEmptyProgressView messengerDataLoadingIndicator = (ContentEmptyProgressView) rootView;

      // This is a platform id, so the layout must declare the ScrollView as
      // @android:id/tabcontent. On failure, getResourceName reports it in the android package, as
      // android:id/tabcontent.
      id = android.R.id.tabcontent;
      ScrollView tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      return new EditNormalSettingsHolderBinding((ContentEmptyProgressView) rootView,
          messengerDataLoadingIndicator, tabcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
