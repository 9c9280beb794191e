/*
 * Binds the vote_select_member_id layout, rooted in a LinearLayout, to cancel and continue
 * CustomButtons, a center Guideline and the memberSelectSpinner FloatingSpinner. Either inflate
 * overload builds the layout and passes its root to bind. bind checks the four ids in order and
 * throws naming the first one that is absent.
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
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class VoteSelectMemberIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton cancelButton;

  /**
   * Guideline is a ConstraintLayout helper, but it is required here like the other views, so a
   * layout without center_guide_line fails to bind.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueButton;

  @NonNull
  public final FloatingSpinner memberSelectSpinner;

  private VoteSelectMemberIdBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueButton, @NonNull FloatingSpinner memberSelectSpinner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueButton = continueButton;
    this.memberSelectSpinner = memberSelectSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteSelectMemberIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteSelectMemberIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_select_member_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteSelectMemberIdBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.cancel_button;
      // Each variable's declared type fixes the cast for its lookup; a view with this id that is
      // not a CustomButton throws ClassCastException instead of the missing-view error.
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.member_select_spinner;
      FloatingSpinner memberSelectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (memberSelectSpinner == null) {
        break missingId;
      }

      // Needs a LinearLayout root; a root of another type that holds all four ids still fails at
      // this cast.
      return new VoteSelectMemberIdBinding((LinearLayout) rootView, cancelButton, centerGuideLine,
          continueButton, memberSelectSpinner);
    }
    // Reached only by a break; for example, a missing continue_button leaves id at
    // R.id.continue_button, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
