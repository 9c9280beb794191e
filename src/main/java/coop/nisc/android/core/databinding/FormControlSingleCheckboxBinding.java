/*
 * Gives typed access to the views of the single-checkbox form control layout. Either inflate
 * overload loads the layout and passes it to bind. bind resolves container, requiredErrorMessage
 * and value in that order, then wraps them with the LinearLayout root. Calling bind on a view
 * inflated elsewhere works the same way.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FormControlSingleCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView requiredErrorMessage;

  @NonNull
  public final CheckBox value;

  /**
   * Reached only from bind, once all three lookups have returned non-null views.
   */
  private FormControlSingleCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView requiredErrorMessage,
      @NonNull CheckBox value) {
    this.rootView = rootView;
    this.container = container;
    this.requiredErrorMessage = requiredErrorMessage;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlSingleCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlSingleCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only shapes the root's layout params; the
    // explicit addView attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_control_single_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlSingleCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.required_error_message;
      TextView requiredErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessage == null) {
        break missingId;
      }

      id = R.id.value;
      // The lookup's generic return type is checked against CheckBox at this assignment, so a
      // different view class under R.id.value throws ClassCastException instead of breaking out.
      CheckBox value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormControlSingleCheckboxBinding((LinearLayout) rootView, container,
          requiredErrorMessage, value);
    }
    // Example: if only R.id.value is absent, the first two lookups pass and the
    // NullPointerException message names the value id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
