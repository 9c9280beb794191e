/*
 * Binds the edit_varies_settings_cell layout, a LinearLayout root with a title TextView and a
 * description TextView. inflate builds the tree, attaches it to the parent only when asked, and
 * passes the root to bind. bind looks up both text views and either returns a binding holding them
 * or throws a NullPointerException naming the first missing id.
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

public final class EditVariesSettingsCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView variesDescription;

  @NonNull
  public final TextView variesTitle;

  private EditVariesSettingsCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView variesDescription, @NonNull TextView variesTitle) {
    this.rootView = rootView;
    this.variesDescription = variesDescription;
    this.variesTitle = variesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditVariesSettingsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditVariesSettingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.edit_varies_settings_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditVariesSettingsCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // varies_description is checked before varies_title, so when both are missing the error names
    // varies_description.
    missingId: {
      id = R.id.varies_description;
      TextView variesDescription = ViewBindings.findChildViewById(rootView, id);
      if (variesDescription == null) {
        break missingId;
      }

      id = R.id.varies_title;
      TextView variesTitle = ViewBindings.findChildViewById(rootView, id);
      if (variesTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though both
      // text views were found.
      return new EditVariesSettingsCellBinding((LinearLayout) rootView, variesDescription,
          variesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
