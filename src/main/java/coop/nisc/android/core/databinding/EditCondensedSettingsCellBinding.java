/*
 * Binds the edit_condensed_settings_cell layout: a ConstraintLayout root holding a contact
 * TextView, a platform Switch and a Guideline. inflate builds the view tree, optionally attaches
 * it, and passes it to bind. bind checks the children in the order contact, contact_switch,
 * guideline and stops at the first one that is absent. The binding is built only after all three
 * are found, so its fields are never null.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class EditCondensedSettingsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contact;

  @NonNull
  public final Switch contactSwitch;

  /**
   * Held because bind requires it. A layout without the guideline id fails binding, even though a
   * Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  private EditCondensedSettingsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contact, @NonNull Switch contactSwitch, @NonNull Guideline guideline) {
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
  public static EditCondensedSettingsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCondensedSettingsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and when attachToParent is true
    // a null parent makes addView fail.
    View root = inflater.inflate(R.layout.edit_condensed_settings_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCondensedSettingsCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // id is set before each lookup so that a break reports the exact view. For example, with
    // contact present and contact_switch absent, the message names contact_switch.
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_switch;
      Switch contactSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contactSwitch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EditCondensedSettingsCellBinding((ConstraintLayout) rootView, contact,
          contactSwitch, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
