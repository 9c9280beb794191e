/*
 * Binds the edit_settings_save_button_cell layout, a LinearLayout root holding one CustomButton
 * under save_contacts_button. inflate creates the tree detached, attaches it only when asked, and
 * relies on bind. bind returns a binding only if that button is present; otherwise it throws a
 * NullPointerException naming save_contacts_button.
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
import coop.nisc.android.core.ui.widget.CustomButton;

public final class EditSettingsSaveButtonCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton saveContactsButton;

  private EditSettingsSaveButtonCellBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton saveContactsButton) {
    this.rootView = rootView;
    this.saveContactsButton = saveContactsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSettingsSaveButtonCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSettingsSaveButtonCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_settings_save_button_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSettingsSaveButtonCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    missingId: {
      // The id is assigned before the lookup so that, if the button is missing, the message below
      // can name it.
      id = R.id.save_contacts_button;
      CustomButton saveContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveContactsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here, after the
      // button was already found.
      return new EditSettingsSaveButtonCellBinding((LinearLayout) rootView, saveContactsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
