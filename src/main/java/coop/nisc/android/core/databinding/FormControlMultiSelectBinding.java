/*
 * Binds the form_control_multi_select layout to typed fields: a container, a label, an error text
 * view and a LinearLayout named selectBoxContainer. inflate builds the tree and hands its root to
 * bind. bind resolves the four children by id in order and either returns a complete holder or
 * throws naming the first id it could not find.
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

public final class FormControlMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  /**
   * Looked up by the id required_error_message_multi, not the required_error_message id the other
   * form bindings use, so the layout must give this view that id.
   */
  @NonNull
  public final TextView requiredErrorMessageMulti;

  /**
   * bind assigns whatever view carries this id, so the layout must declare it as a LinearLayout or
   * a subclass, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout selectBoxContainer;

  private FormControlMultiSelectBinding(@NonNull LinearLayout rootView,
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
  public static FormControlMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root stays detached until the caller adds it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_control_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlMultiSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss on select_box_container, the last lookup, still throws after the first three succeed;
    // nothing from a partial set of lookups is returned.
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

      id = R.id.select_box_container;
      LinearLayout selectBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectBoxContainer == null) {
        break missingId;
      }

      return new FormControlMultiSelectBinding((LinearLayout) rootView, container, label,
          requiredErrorMessageMulti, selectBoxContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
