/*
 * Gives typed access to the views of the static-text form control layout: label,
 * requiredErrorMessageMulti and selectBoxContainer, inside container under a LinearLayout root.
 * The inflate overloads load the layout and delegate to bind. bind checks each child in a fixed
 * order, so any failure names the first missing id. No views are created or populated here;
 * filling selectBoxContainer is left to callers.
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

public final class FormControlStaticTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView requiredErrorMessageMulti;

  @NonNull
  public final LinearLayout selectBoxContainer;

  /**
   * Private: bind is the only caller, and it calls only after every required child was found.
   */
  private FormControlStaticTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView label,
      @NonNull TextView requiredErrorMessageMulti, @NonNull LinearLayout selectBoxContainer) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.requiredErrorMessageMulti = requiredErrorMessageMulti;
    this.selectBoxContainer = selectBoxContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlStaticTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's own layout parameters without a parent to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlStaticTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of the inflater; the addView below attaches instead and
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_control_static_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlStaticTextBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.required_error_message_multi;
      TextView requiredErrorMessageMulti = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessageMulti == null) {
        break missingId;
      }

      // This id is checked last. If both required_error_message_multi and select_box_container are
      // missing, the exception names only required_error_message_multi.
      id = R.id.select_box_container;
      LinearLayout selectBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectBoxContainer == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; another root type throws ClassCastException.
      return new FormControlStaticTextBinding((LinearLayout) rootView, container, label,
          requiredErrorMessageMulti, selectBoxContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
