/*
 * Binds the views of the form_control_buttons_cardview layout to typed fields. Its fields and
 * lookup order match the plain buttons binding; only the layout resource it inflates differs.
 * inflate creates the tree and calls bind, and bind either returns a holder with every child
 * present or throws naming the first id it could not find.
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

public final class FormControlButtonsCardviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline centerGuideLine;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout customFormButtonsContainer;

  @NonNull
  public final CustomButton customFormCancelBtn;

  @NonNull
  public final CustomButton customFormConfirmBtn;

  private FormControlButtonsCardviewBinding(@NonNull LinearLayout rootView,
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
  public static FormControlButtonsCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlButtonsCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point; attaching happens through addView below,
    // so the root gains a parent here only when attachToParent is true.
    View root = inflater.inflate(R.layout.form_control_buttons_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormControlButtonsCardviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the cancel button is absent, for example, id still holds R.id.custom_form_cancel_btn when
    // the block is left, and the confirm button is never looked up.
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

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

      return new FormControlButtonsCardviewBinding((LinearLayout) rootView, centerGuideLine,
          customFormButtonsContainer, customFormCancelBtn, customFormConfirmBtn);
    }
    // Turns the int id into its full resource name, so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
