/*
 * Collects the views of the fragment_add_two_factor_email layout, rooted at a ScrollView: a
 * Guideline, two FloatingEditText fields, two CustomButton views and a TextView. Both inflate
 * overloads end in the three-argument form, which hands the layout root to bind. bind looks up all
 * six children by id in a set order and builds the object only if every one is present, otherwise
 * throwing with the name of the first absent id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentAddTwoFactorEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A Guideline is a layout helper, yet bind still requires it, so removing it from the layout
   * breaks binding even where no code reads this field.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText confirmEmail;

  @NonNull
  public final FloatingEditText email;

  @NonNull
  public final CustomButton emailCancelButton;

  @NonNull
  public final CustomButton emailContinueButton;

  @NonNull
  public final TextView emailError;

  private FragmentAddTwoFactorEmailBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideLine, @NonNull FloatingEditText confirmEmail,
      @NonNull FloatingEditText email, @NonNull CustomButton emailCancelButton,
      @NonNull CustomButton emailContinueButton, @NonNull TextView emailError) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.confirmEmail = confirmEmail;
    this.email = email;
    this.emailCancelButton = emailCancelButton;
    this.emailContinueButton = emailContinueButton;
    this.emailError = emailError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTwoFactorEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTwoFactorEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below so the returned view stays
    // the ScrollView root.
    View root = inflater.inflate(R.layout.fragment_add_two_factor_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTwoFactorEmailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      // confirm_email is checked before email, so with both missing the message names
      // confirm_email.
      id = R.id.confirm_email;
      FloatingEditText confirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmail == null) {
        break missingId;
      }

      id = R.id.email;
      FloatingEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_cancel_button;
      CustomButton emailCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (emailCancelButton == null) {
        break missingId;
      }

      id = R.id.email_continue_button;
      CustomButton emailContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (emailContinueButton == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      // The cast holds only when the passed view is a ScrollView; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new FragmentAddTwoFactorEmailBinding((ScrollView) rootView, centerGuideLine,
          confirmEmail, email, emailCancelButton, emailContinueButton, emailError);
    }
    // getResourceName converts the failing id to its full name, ending in id/email_error if only
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
