/*
 * Binds the views of the form_control_buttons layout, a guideline and two CustomButton instances
 * under a LinearLayout root, to typed fields. inflate builds the view tree and passes its root to
 * bind. bind finds each child by id and either returns a complete holder or throws naming the
 * first id it could not find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FormControlButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline centerGuideLine;

  /**
   * Holds the same object as the root: bind assigns the cast rootView here instead of looking up
   * an id, so getRoot() and this field are one view.
   */
  @NonNull
  public final LinearLayout customFormButtonsContainer;

  @NonNull
  public final CustomButton customFormCancelBtn;

  @NonNull
  public final CustomButton customFormConfirmBtn;

  private FormControlButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline centerGuideLine, @NonNull LinearLayout customFormButtonsContainer,
      @NonNull CustomButton customFormCancelBtn, @NonNull CustomButton customFormConfirmBtn) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.customFormButtonsContainer = customFormButtonsContainer;
    this.customFormCancelBtn = customFormCancelBtn;
    this.customFormConfirmBtn = customFormConfirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container; the
    // caller adds it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_control_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is center_guide_line, then the cancel button, then the confirm button; the first
   * lookup that returns null ends the block, and its id is the one reported.
   */
  @NonNull
  public static FormControlButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      // No lookup and no null check here, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view exception.
      LinearLayout customFormButtonsContainer = (LinearLayout) rootView;

      id = R.id.custom_form_cancel_btn;
      CustomButton customFormCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (customFormCancelBtn == null) {
        break missingId;
      }

      id = R.id.custom_form_confirm_btn;
      CustomButton customFormConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (customFormConfirmBtn == null) {
        break missingId;
      }

      return new FormControlButtonsBinding((LinearLayout) rootView, centerGuideLine,
          customFormButtonsContainer, customFormCancelBtn, customFormConfirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
