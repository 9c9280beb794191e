/*
 * Binds nine views of the fragment_add_two_factor_otp layout, rooted at a ScrollView, to public
 * final fields for direct use. Each inflate overload produces the tree and calls bind, the single
 * place that resolves children by id. bind checks them one at a time in field order and either
 * returns a fully populated binding or throws naming the first missing id. Construction is
 * private, so every instance comes from bind with no null fields.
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

public final class FragmentAddTwoFactorOtpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView copyInfo;

  /**
   * Typed as plain View, so bind accepts any view class under the div id, and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View div;

  @NonNull
  public final TextView freeAuth;

  @NonNull
  public final TextView googleAuth;

  @NonNull
  public final TextView oneTimePassKey;

  @NonNull
  public final FloatingEditText oneTimePassVerification;

  @NonNull
  public final CustomButton otpCancelButton;

  @NonNull
  public final CustomButton otpSaveButton;

  /**
   * Arguments arrive in the order bind resolves them, and the constructor stores them without
   * further checks.
   */
  private FragmentAddTwoFactorOtpBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideLine, @NonNull TextView copyInfo, @NonNull View div,
      @NonNull TextView freeAuth, @NonNull TextView googleAuth, @NonNull TextView oneTimePassKey,
      @NonNull FloatingEditText oneTimePassVerification, @NonNull CustomButton otpCancelButton,
      @NonNull CustomButton otpSaveButton) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.copyInfo = copyInfo;
    this.div = div;
    this.freeAuth = freeAuth;
    this.googleAuth = googleAuth;
    this.oneTimePassKey = oneTimePassKey;
    this.oneTimePassVerification = oneTimePassVerification;
    this.otpCancelButton = otpCancelButton;
    this.otpSaveButton = otpSaveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTwoFactorOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without container layout
    // params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTwoFactorOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated ScrollView itself instead of parent, which is what
    // bind needs to search and cast.
    View root = inflater.inflate(R.layout.fragment_add_two_factor_otp, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTwoFactorOtpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.copy_info;
      TextView copyInfo = ViewBindings.findChildViewById(rootView, id);
      if (copyInfo == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.free_auth;
      TextView freeAuth = ViewBindings.findChildViewById(rootView, id);
      if (freeAuth == null) {
        break missingId;
      }

      id = R.id.google_auth;
      TextView googleAuth = ViewBindings.findChildViewById(rootView, id);
      if (googleAuth == null) {
        break missingId;
      }

      // If the first five views are present but one_time_pass_key is not, the exception names
      // one_time_pass_key and the remaining three ids are never looked up.
      id = R.id.one_time_pass_key;
      TextView oneTimePassKey = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePassKey == null) {
        break missingId;
      }

      id = R.id.one_time_pass_verification;
      FloatingEditText oneTimePassVerification = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePassVerification == null) {
        break missingId;
      }

      id = R.id.otp_cancel_button;
      CustomButton otpCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (otpCancelButton == null) {
        break missingId;
      }

      id = R.id.otp_save_button;
      CustomButton otpSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (otpSaveButton == null) {
        break missingId;
      }

      return new FragmentAddTwoFactorOtpBinding((ScrollView) rootView, centerGuideLine, copyInfo,
          div, freeAuth, googleAuth, oneTimePassKey, oneTimePassVerification, otpCancelButton,
          otpSaveButton);
    }
    // Only the id held at the break point reaches the message, so each failure reports exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
