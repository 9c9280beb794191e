/*
 * Binds the edit_normal_settings_cell layout, a ConstraintLayout row with a contact label, a
 * CustomSwitch and a Guideline. Its shape matches the condensed cell, except that the switch is
 * the project's CustomSwitch rather than the platform Switch. Callers get a binding through
 * inflate, which creates the views, or through bind on an existing tree. Either way, a missing
 * child ends in a NullPointerException naming its id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class EditNormalSettingsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contact;

  /**
   * The view under contact_switch must be a CustomSwitch or a subclass. findChildViewById is
   * generic, so the type check happens at the assignment in bind, and a different class throws
   * ClassCastException there instead of the missing-view error.
   */
  @NonNull
  public final CustomSwitch contactSwitch;

  @NonNull
  public final Guideline guideline;

  private EditNormalSettingsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contact, @NonNull CustomSwitch contactSwitch,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.contact = contact;
    this.contactSwitch = contactSwitch;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNormalSettingsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNormalSettingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; a non-null parent is needed when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.edit_normal_settings_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNormalSettingsCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Order is contact, contact_switch, guideline, so the first absent id in that order is the one
    // reported.
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_switch;
      CustomSwitch contactSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contactSwitch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new EditNormalSettingsCellBinding((ConstraintLayout) rootView, contact, contactSwitch,
          guideline);
    }
    // The message carries the resource name, such as package:id/guideline, rather than the raw
    // int, so a failure can be traced to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
