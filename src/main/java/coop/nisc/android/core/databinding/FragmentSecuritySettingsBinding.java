/*
 * Binds the security settings screen: a NestedScrollView root whose rows cover auto sign-out,
 * changing email and password, fingerprint login, the hint question and two-factor management,
 * with divider views among them. inflate builds the tree from the layout resource and hands its
 * root to bind. bind looks up fifteen children by id in a fixed order and returns a binding only
 * if all are present. Otherwise it throws a NullPointerException naming the first missing id.
 * Callers read the public final fields directly.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class FragmentSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView autoSignOut;

  /**
   * Looked up independently of autoSignOut and autoSignOutSwitch; bind requires all three.
   */
  @NonNull
  public final RelativeLayout autoSignOutContainer;

  /**
   * A CustomSwitch rather than a framework switch; if the view with this id is of another class,
   * the assignment in bind throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final CustomSwitch autoSignOutSwitch;

  @NonNull
  public final TextView changeEmail;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View changeEmailDivider;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final View changePasswordDivider;

  /**
   * Looked up separately from fingerprintLogin and fingerprintLoginSwitch, which bind also
   * requires.
   */
  @NonNull
  public final RelativeLayout fingerprintContainer;

  @NonNull
  public final View fingerprintContainerDivider;

  @NonNull
  public final TextView fingerprintLogin;

  @NonNull
  public final CustomSwitch fingerprintLoginSwitch;

  @NonNull
  public final TextView hintQuestion;

  @NonNull
  public final View hintQuestionDivider;

  @NonNull
  public final TextView manageTwoFactorAuth;

  /**
   * Like the other dividers, typed as plain View.
   */
  @NonNull
  public final View manageTwoFactorDiv;

  /**
   * Takes the fifteen children in the same order that bind finds them. Several parameters share a
   * type, such as the four dividers, so swapping two of them would still compile but store views
   * in the wrong fields.
   */
  private FragmentSecuritySettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView autoSignOut, @NonNull RelativeLayout autoSignOutContainer,
      @NonNull CustomSwitch autoSignOutSwitch, @NonNull TextView changeEmail,
      @NonNull View changeEmailDivider, @NonNull TextView changePassword,
      @NonNull View changePasswordDivider, @NonNull RelativeLayout fingerprintContainer,
      @NonNull View fingerprintContainerDivider, @NonNull TextView fingerprintLogin,
      @NonNull CustomSwitch fingerprintLoginSwitch, @NonNull TextView hintQuestion,
      @NonNull View hintQuestionDivider, @NonNull TextView manageTwoFactorAuth,
      @NonNull View manageTwoFactorDiv) {
    this.rootView = rootView;
    this.autoSignOut = autoSignOut;
    this.autoSignOutContainer = autoSignOutContainer;
    this.autoSignOutSwitch = autoSignOutSwitch;
    this.changeEmail = changeEmail;
    this.changeEmailDivider = changeEmailDivider;
    this.changePassword = changePassword;
    this.changePasswordDivider = changePasswordDivider;
    this.fingerprintContainer = fingerprintContainer;
    this.fingerprintContainerDivider = fingerprintContainerDivider;
    this.fingerprintLogin = fingerprintLogin;
    this.fingerprintLoginSwitch = fingerprintLoginSwitch;
    this.hintQuestion = hintQuestion;
    this.hintQuestionDivider = hintQuestionDivider;
    this.manageTwoFactorAuth = manageTwoFactorAuth;
    this.manageTwoFactorDiv = manageTwoFactorDiv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach; the returned root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand when attachToParent is true, which then needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecuritySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first absent child. For
    // example, if change_email and hint_question are both missing, the message names change_email,
    // because it is checked first.
    missingId: {
      id = R.id.auto_sign_out;
      TextView autoSignOut = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOut == null) {
        break missingId;
      }

      id = R.id.auto_sign_out_container;
      RelativeLayout autoSignOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOutContainer == null) {
        break missingId;
      }

      id = R.id.auto_sign_out_switch;
      // The inferred CustomSwitch type adds a cast at this assignment, so a view of another class
      // with this id throws ClassCastException here.
      CustomSwitch autoSignOutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOutSwitch == null) {
        break missingId;
      }

      id = R.id.change_email;
      TextView changeEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = R.id.change_email_divider;
      View changeEmailDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailDivider == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_password_divider;
      View changePasswordDivider = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordDivider == null) {
        break missingId;
      }

      id = R.id.fingerprint_container;
      RelativeLayout fingerprintContainer = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintContainer == null) {
        break missingId;
      }

      id = R.id.fingerprint_container_divider;
      View fingerprintContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintContainerDivider == null) {
        break missingId;
      }

      id = R.id.fingerprint_login;
      TextView fingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLogin == null) {
        break missingId;
      }

      id = R.id.fingerprint_login_switch;
      // Same cast rule as autoSignOutSwitch: the view must be a CustomSwitch.
      CustomSwitch fingerprintLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLoginSwitch == null) {
        break missingId;
      }

      id = R.id.hint_question;
      TextView hintQuestion = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestion == null) {
        break missingId;
      }

      id = R.id.hint_question_divider;
      View hintQuestionDivider = ViewBindings.findChildViewById(rootView, id);
      if (hintQuestionDivider == null) {
        break missingId;
      }

      id = R.id.manage_two_factor_auth;
      TextView manageTwoFactorAuth = ViewBindings.findChildViewById(rootView, id);
      if (manageTwoFactorAuth == null) {
        break missingId;
      }

      id = R.id.manage_two_factor_div;
      View manageTwoFactorDiv = ViewBindings.findChildViewById(rootView, id);
      if (manageTwoFactorDiv == null) {
        break missingId;
      }

      // The cast to NestedScrollView comes after all fifteen lookups, so a root of another type
      // fails only once every child has been found.
      return new FragmentSecuritySettingsBinding((NestedScrollView) rootView, autoSignOut,
          autoSignOutContainer, autoSignOutSwitch, changeEmail, changeEmailDivider, changePassword,
          changePasswordDivider, fingerprintContainer, fingerprintContainerDivider,
          fingerprintLogin, fingerprintLoginSwitch, hintQuestion, hintQuestionDivider,
          manageTwoFactorAuth, manageTwoFactorDiv);
    }
    // Converts the stored numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
