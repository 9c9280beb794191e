/*
 * Binds the form_control_date_time layout to typed fields for its container, label, error text and
 * value views. inflate turns the layout into a view tree and passes its root to bind. bind finds
 * the four children by id in a fixed order and returns a holder only when all are present;
 * otherwise it throws naming the first missing id.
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

public final class FormControlDateTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView requiredErrorMessage;

  @NonNull
  public final TextView value;

  private FormControlDateTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView label,
      @NonNull TextView requiredErrorMessage, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.requiredErrorMessage = requiredErrorMessage;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root stays detached, with no container layout
    // params, until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_control_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlDateTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is container, label, required_error_message, value. A miss on label, for example,
    // leaves id at R.id.label and skips the last two lookups.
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

      id = R.id.required_error_message;
      TextView requiredErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass, so a root that has every child but
      // is not a LinearLayout fails here with ClassCastException.
      return new FormControlDateTimeBinding((LinearLayout) rootView, container, label,
          requiredErrorMessage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
