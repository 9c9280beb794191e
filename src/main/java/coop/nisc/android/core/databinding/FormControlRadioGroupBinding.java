/*
 * Gives typed access to the views of the radio-group form control layout. Both inflate overloads
 * load the layout and pass the new view to bind. bind looks up each required child in a fixed
 * order and builds the binding only when all of them are found. bind can also wrap a view inflated
 * elsewhere, as long as its root is a LinearLayout with those ids.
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

public final class FormControlRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout radioButtonContainer;

  @NonNull
  public final TextView requiredErrorMessageMulti;

  private FormControlRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView label,
      @NonNull LinearLayout radioButtonContainer, @NonNull TextView requiredErrorMessageMulti) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.radioButtonContainer = radioButtonContainer;
    this.requiredErrorMessageMulti = requiredErrorMessageMulti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root; attaching happens in addView below, so attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.form_control_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlRadioGroupBinding bind(@NonNull View rootView) {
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

      id = R.id.radio_button_container;
      LinearLayout radioButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonContainer == null) {
        break missingId;
      }

      id = R.id.required_error_message_multi;
      TextView requiredErrorMessageMulti = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessageMulti == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type fails
      // here with ClassCastException, after all four lookups have succeeded.
      return new FormControlRadioGroupBinding((LinearLayout) rootView, container, label,
          radioButtonContainer, requiredErrorMessageMulti);
    }
    // Example: container is found but label is not, so id still holds R.id.label and the message
    // ends with label's resource name; the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
