/*
 * Provides the Guideline, the phone FloatingEditText and the two CustomButton views of the
 * fragment_add_two_factor_sms layout under a ScrollView root. The inflate overloads build the tree
 * and pass its root to bind, which resolves the four children by id in order and throws for the
 * first one absent; otherwise it returns an object whose fields are all set.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentAddTwoFactorSmsBinding implements ViewBinding {
  /**
   * Reached through getRoot; its type must match the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText phone;

  @NonNull
  public final CustomButton textCancelButton;

  @NonNull
  public final CustomButton textContinueButton;

  private FragmentAddTwoFactorSmsBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideLine, @NonNull FloatingEditText phone,
      @NonNull CustomButton textCancelButton, @NonNull CustomButton textContinueButton) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.phone = phone;
    this.textCancelButton = textCancelButton;
    this.textContinueButton = textContinueButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTwoFactorSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTwoFactorSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's own top view, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_add_two_factor_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTwoFactorSmsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // center_guide_line is also used by the email and otp layouts, but the lookup only searches
      // beneath this root, so each binding finds its own guideline.
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.phone;
      FloatingEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.text_cancel_button;
      CustomButton textCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (textCancelButton == null) {
        break missingId;
      }

      id = R.id.text_continue_button;
      CustomButton textContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (textContinueButton == null) {
        break missingId;
      }

      // All four lookups succeeded here; binding a view that is not a ScrollView throws
      // ClassCastException.
      return new FragmentAddTwoFactorSmsBinding((ScrollView) rootView, centerGuideLine, phone,
          textCancelButton, textContinueButton);
    }
    // With phone absent, for example, id still holds R.id.phone, so the message names phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
