/*
 * Binds the change-password layout to typed references for its buttons, edit fields, header,
 * guideline and the views named for a two-factor step. inflate produces the view tree and passes
 * its root to bind. bind checks each of nine IDs in a fixed order before building the holder
 * through the private constructor. The first missing ID aborts the whole binding with a
 * NullPointerException that names it, so no partially filled holder can exist.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The root is a plain ScrollView, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton cancelButton;

  /**
   * A Guideline is a View subclass, so it is looked up and required like every other field, even
   * though it only positions other views.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final FloatingEditText changeNewPassword;

  @NonNull
  public final FloatingEditText changeNewPasswordConfirm;

  @NonNull
  public final CustomButton changePasswordButton;

  @NonNull
  public final TextView changePasswordHeader;

  /**
   * twoFactorCode, twoFactorContainer and twoFactorMessage are required like the rest; the holder
   * binds them whether or not the caller later shows them.
   */
  @NonNull
  public final FloatingEditText twoFactorCode;

  @NonNull
  public final LinearLayout twoFactorContainer;

  @NonNull
  public final TextView twoFactorMessage;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull FloatingEditText changeNewPassword,
      @NonNull FloatingEditText changeNewPasswordConfirm,
      @NonNull CustomButton changePasswordButton, @NonNull TextView changePasswordHeader,
      @NonNull FloatingEditText twoFactorCode, @NonNull LinearLayout twoFactorContainer,
      @NonNull TextView twoFactorMessage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.changeNewPassword = changeNewPassword;
    this.changeNewPasswordConfirm = changeNewPasswordConfirm;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordHeader = changePasswordHeader;
    this.twoFactorCode = twoFactorCode;
    this.twoFactorContainer = twoFactorContainer;
    this.twoFactorMessage = twoFactorMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the return value stays the inflated root that bind
    // needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, which is the missing one whenever control leaves the block early.
    int id;
    missingId: {
      // Lookups run in field order. For example, a missing change_password_button leaves id at
      // R.id.change_password_button, and the header and two-factor views are never searched.
      id = R.id.cancel_button;
      // The result is cast to CustomButton on assignment, so a view of another class under this ID
      // fails with ClassCastException.
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.change_new_password;
      FloatingEditText changeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (changeNewPassword == null) {
        break missingId;
      }

      id = R.id.change_new_password_confirm;
      FloatingEditText changeNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (changeNewPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.change_password_button;
      CustomButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.change_password_header;
      TextView changePasswordHeader = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordHeader == null) {
        break missingId;
      }

      id = R.id.two_factor_code;
      FloatingEditText twoFactorCode = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorCode == null) {
        break missingId;
      }

      id = R.id.two_factor_container;
      LinearLayout twoFactorContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorContainer == null) {
        break missingId;
      }

      id = R.id.two_factor_message;
      TextView twoFactorMessage = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorMessage == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView, or the cast throws ClassCastException.
      return new FragmentChangePasswordBinding((ScrollView) rootView, cancelButton,
          centerGuideLine, changeNewPassword, changeNewPasswordConfirm, changePasswordButton,
          changePasswordHeader, twoFactorCode, twoFactorContainer, twoFactorMessage);
    }
    // Runs only after a break, building the exception message from the resource name of the failed
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
