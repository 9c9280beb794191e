/*
 * Connects the login screen layout to typed view references. inflate turns the fragment_login
 * layout into a view tree and hands its root to bind. bind looks up every required child by id,
 * wraps the two included sections in their own binding objects, and stores them all in final
 * fields of one instance. Callers read views through those public fields and reach the tree itself
 * through getRoot. bind either returns a binding in which every looked-up view was found, or it
 * throws.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

/**
 * Holds one reference per required view of the layout. Instances come only from bind, because the
 * constructor is private, so each one reflects a single inflated tree.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The top of the tree, typed as NestedScrollView. It has no public field of its own and is
   * exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout biometricLoginCont;

  @NonNull
  public final ImageView biometricLoginImage;

  @NonNull
  public final TextView biometricLoginText;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout loginButtonCont;

  @NonNull
  public final CustomButton loginChangeUtilityBtn;

  /**
   * Not a view but the binding of an included section, built by LoginContainerBinding.bind from
   * the view with id login_container.
   */
  @NonNull
  public final LoginContainerBinding loginContainer;

  @NonNull
  public final LinearLayout loginDivider;

  @NonNull
  public final ContentEmptyProgressView loginLoadingIndicator;

  @NonNull
  public final CustomButton loginLoginBtn;

  @NonNull
  public final LinearLayout loginParameterContainter;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout newUserContainer;

  @NonNull
  public final ImageView newUserImage;

  @NonNull
  public final TextView newUserText;

  @NonNull
  public final TextView providerText;

  @NonNull
  public final ConstraintLayout recoveryCont;

  /**
   * Also a binding rather than a view, built by TwoFactorContainerBinding.bind from the view with
   * id two_factor_container.
   */
  @NonNull
  public final TwoFactorContainerBinding twoFactorContainer;

  @NonNull
  public final ImageView userRecoveryImage;

  @NonNull
  public final TextView userRecoveryText;

  @NonNull
  public final TextView versionText;

  /**
   * Only stores the arguments. Every lookup and null check has already happened in bind before
   * this runs.
   */
  private FragmentLoginBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout biometricLoginCont, @NonNull ImageView biometricLoginImage,
      @NonNull TextView biometricLoginText, @NonNull Guideline centerGuideLine,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout loginButtonCont,
      @NonNull CustomButton loginChangeUtilityBtn, @NonNull LoginContainerBinding loginContainer,
      @NonNull LinearLayout loginDivider,
      @NonNull ContentEmptyProgressView loginLoadingIndicator,
      @NonNull CustomButton loginLoginBtn, @NonNull LinearLayout loginParameterContainter,
      @NonNull ImageView logo, @NonNull ConstraintLayout newUserContainer,
      @NonNull ImageView newUserImage, @NonNull TextView newUserText,
      @NonNull TextView providerText, @NonNull ConstraintLayout recoveryCont,
      @NonNull TwoFactorContainerBinding twoFactorContainer, @NonNull ImageView userRecoveryImage,
      @NonNull TextView userRecoveryText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.biometricLoginCont = biometricLoginCont;
    this.biometricLoginImage = biometricLoginImage;
    this.biometricLoginText = biometricLoginText;
    this.centerGuideLine = centerGuideLine;
    this.container = container;
    this.loginButtonCont = loginButtonCont;
    this.loginChangeUtilityBtn = loginChangeUtilityBtn;
    this.loginContainer = loginContainer;
    this.loginDivider = loginDivider;
    this.loginLoadingIndicator = loginLoadingIndicator;
    this.loginLoginBtn = loginLoginBtn;
    this.loginParameterContainter = loginParameterContainter;
    this.logo = logo;
    this.newUserContainer = newUserContainer;
    this.newUserImage = newUserImage;
    this.newUserText = newUserText;
    this.providerText = providerText;
    this.recoveryCont = recoveryCont;
    this.twoFactorContainer = twoFactorContainer;
    this.userRecoveryImage = userRecoveryImage;
    this.userRecoveryText = userRecoveryText;
    this.versionText = versionText;
  }

  /**
   * Returns the exact view that was passed to bind, typed as NestedScrollView so callers need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to be resolved against, and the
   * view is attached nowhere, so the caller must add it.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for that container.
    // Because attachToRoot stays false, inflate returns the layout's own root rather than the
    // parent, which is the view bind must receive. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the descendants of rootView in the order below, and the first one
   * not found stops the search. If logo and version_text are both absent, for example, the
   * exception names only logo.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.biometric_login_cont;
      ConstraintLayout biometricLoginCont = ViewBindings.findChildViewById(rootView, id);
      if (biometricLoginCont == null) {
        break missingId;
      }

      id = R.id.biometric_login_image;
      ImageView biometricLoginImage = ViewBindings.findChildViewById(rootView, id);
      if (biometricLoginImage == null) {
        break missingId;
      }

      id = R.id.biometric_login_text;
      TextView biometricLoginText = ViewBindings.findChildViewById(rootView, id);
      if (biometricLoginText == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.login_button_cont;
      ConstraintLayout loginButtonCont = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonCont == null) {
        break missingId;
      }

      id = R.id.login_change_utility_btn;
      CustomButton loginChangeUtilityBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginChangeUtilityBtn == null) {
        break missingId;
      }

      id = R.id.login_container;
      View loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }
      // The included section is bound right after its null check. Any exception from that nested
      // bind propagates from here before the later ids are looked up.
      LoginContainerBinding binding_loginContainer = LoginContainerBinding.bind(loginContainer);

      id = R.id.login_divider;
      LinearLayout loginDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginDivider == null) {
        break missingId;
      }

      id = R.id.login_loading_indicator;
      ContentEmptyProgressView loginLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.login_login_btn;
      CustomButton loginLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_parameter_containter;
      LinearLayout loginParameterContainter = ViewBindings.findChildViewById(rootView, id);
      if (loginParameterContainter == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.new_user_container;
      ConstraintLayout newUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (newUserContainer == null) {
        break missingId;
      }

      id = R.id.new_user_image;
      ImageView newUserImage = ViewBindings.findChildViewById(rootView, id);
      if (newUserImage == null) {
        break missingId;
      }

      id = R.id.new_user_text;
      TextView newUserText = ViewBindings.findChildViewById(rootView, id);
      if (newUserText == null) {
        break missingId;
      }

      id = R.id.provider_text;
      TextView providerText = ViewBindings.findChildViewById(rootView, id);
      if (providerText == null) {
        break missingId;
      }

      id = R.id.recovery_cont;
      ConstraintLayout recoveryCont = ViewBindings.findChildViewById(rootView, id);
      if (recoveryCont == null) {
        break missingId;
      }

      id = R.id.two_factor_container;
      View twoFactorContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorContainer == null) {
        break missingId;
      }
      // Same pattern as login_container: the found view is handed to
      // TwoFactorContainerBinding.bind, and only the resulting binding is kept.
      TwoFactorContainerBinding binding_twoFactorContainer = TwoFactorContainerBinding.bind(twoFactorContainer);

      id = R.id.user_recovery_image;
      ImageView userRecoveryImage = ViewBindings.findChildViewById(rootView, id);
      if (userRecoveryImage == null) {
        break missingId;
      }

      id = R.id.user_recovery_text;
      TextView userRecoveryText = ViewBindings.findChildViewById(rootView, id);
      if (userRecoveryText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // rootView must really be a NestedScrollView. Any other type fails this cast with
      // ClassCastException, even after every child was found.
      return new FragmentLoginBinding((NestedScrollView) rootView, biometricLoginCont,
          biometricLoginImage, biometricLoginText, centerGuideLine, container, loginButtonCont,
          loginChangeUtilityBtn, binding_loginContainer, loginDivider, loginLoadingIndicator,
          loginLoginBtn, loginParameterContainter, logo, newUserContainer, newUserImage, newUserText,
          providerText, recoveryCont, binding_twoFactorContainer, userRecoveryImage,
          userRecoveryText, versionText);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into its full resource name for the message. The failure is thrown as
    // NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
