/*
 * Binds the form_control_check_box layout, a LinearLayout root holding a TextView and a CheckBox,
 * to typed fields. inflate builds the tree and hands the root to bind. bind looks both children up
 * by id and throws naming the first one it cannot find, so a holder is never built with a null
 * field.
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

public final class FormControlCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView requiredErrorMessage;

  @NonNull
  public final CheckBox value;

  private FormControlCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView requiredErrorMessage, @NonNull CheckBox value) {
    this.rootView = rootView;
    this.requiredErrorMessage = requiredErrorMessage;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach the root; the addView below
    // does that only on request.
    View root = inflater.inflate(R.layout.form_control_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlCheckBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only two lookups. If required_error_message is absent the exception names it and value is
    // never checked. The root is cast to LinearLayout only after both lookups succeed.
    missingId: {
      id = R.id.required_error_message;
      TextView requiredErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessage == null) {
        break missingId;
      }

      id = R.id.value;
      CheckBox value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormControlCheckBoxBinding((LinearLayout) rootView, requiredErrorMessage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
