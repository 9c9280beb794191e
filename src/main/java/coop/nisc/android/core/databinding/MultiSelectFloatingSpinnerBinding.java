/*
 * Holds typed references for the multi_select_floating_spinner layout: a ConstraintLayout root
 * with one ImageView and two TextViews. inflate builds the view tree and hands it to bind. bind
 * resolves each child by ID and throws a NullPointerException naming the first one it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MultiSelectFloatingSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView multiSelectDropDownImage;

  @NonNull
  public final TextView multiSelectFloatingText;

  @NonNull
  public final TextView multiSelectItemText;

  /**
   * Private, so instances come only from bind once all three children have been found.
   */
  private MultiSelectFloatingSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView multiSelectDropDownImage, @NonNull TextView multiSelectFloatingText,
      @NonNull TextView multiSelectItemText) {
    this.rootView = rootView;
    this.multiSelectDropDownImage = multiSelectDropDownImage;
    this.multiSelectFloatingText = multiSelectFloatingText;
    this.multiSelectItemText = multiSelectItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectFloatingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectFloatingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed at false; parent is passed only so its layout params
    // apply. Attaching happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.multi_select_floating_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectFloatingSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // The ID is saved in id before each lookup. A null result breaks out with id naming that view,
    // so the message identifies the first missing child in the order image, floating text, item
    // text.
    missingId: {
      id = R.id.multi_select_drop_down_image;
      ImageView multiSelectDropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectDropDownImage == null) {
        break missingId;
      }

      id = R.id.multi_select_floating_text;
      TextView multiSelectFloatingText = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectFloatingText == null) {
        break missingId;
      }

      id = R.id.multi_select_item_text;
      TextView multiSelectItemText = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new MultiSelectFloatingSpinnerBinding((ConstraintLayout) rootView,
          multiSelectDropDownImage, multiSelectFloatingText, multiSelectItemText);
    }
    // Converts the saved numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
