/*
 * Gives typed access to the account recovery and registration layout: a RelativeLayout root
 * holding fourteen views. Among them are name, email, confirm-email and account-number
 * FloatingEditTexts, a service-type Spinner with its error text, continue and cancel
 * CustomButtons, and provider and version texts. Both inflate overloads load the layout and pass
 * the new view to bind. bind looks up all fourteen children in declaration order and constructs
 * the binding only when each is found. On the first failure it throws NullPointerException naming
 * that id. The binding only holds references; reading input, validating and wiring clicks happen
 * in callers.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentAccountRecoveryAndRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * In this layout, container is a ConstraintLayout, while the form-control bindings use a
   * LinearLayout with the same id name; each lookup searches only under the rootView it is given,
   * so the two do not clash.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout loginDivider;

  @NonNull
  public final TextView providerText;

  @NonNull
  public final FloatingEditText registrationAccountNumber;

  @NonNull
  public final CustomButton registrationCancel;

  @NonNull
  public final FloatingEditText registrationConfirmEmail;

  @NonNull
  public final CustomButton registrationContinue;

  @NonNull
  public final FloatingEditText registrationEmail;

  @NonNull
  public final FloatingEditText registrationName;

  @NonNull
  public final Spinner serviceTypeSpinner;

  /**
   * Declared as a plain View, so any view class carrying R.id.spacer satisfies the lookup; no cast
   * to a narrower type can fail.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView spinnerErrorMessage;

  @NonNull
  public final TextView versionText;

  /**
   * Private so that only bind creates instances, and only after all fourteen lookups return
   * non-null views.
   */
  private FragmentAccountRecoveryAndRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull ConstraintLayout container,
      @NonNull LinearLayout loginDivider, @NonNull TextView providerText,
      @NonNull FloatingEditText registrationAccountNumber, @NonNull CustomButton registrationCancel,
      @NonNull FloatingEditText registrationConfirmEmail, @NonNull CustomButton registrationContinue,
      @NonNull FloatingEditText registrationEmail, @NonNull FloatingEditText registrationName,
      @NonNull Spinner serviceTypeSpinner, @NonNull View spacer,
      @NonNull TextView spinnerErrorMessage, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.loginDivider = loginDivider;
    this.providerText = providerText;
    this.registrationAccountNumber = registrationAccountNumber;
    this.registrationCancel = registrationCancel;
    this.registrationConfirmEmail = registrationConfirmEmail;
    this.registrationContinue = registrationContinue;
    this.registrationEmail = registrationEmail;
    this.registrationName = registrationName;
    this.serviceTypeSpinner = serviceTypeSpinner;
    this.spacer = spacer;
    this.spinnerErrorMessage = spinnerErrorMessage;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountRecoveryAndRegistrationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives a detached root whose layout params are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountRecoveryAndRegistrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is taken out of the inflater and done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_recovery_and_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountRecoveryAndRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields. So when several views are missing, only the
    // earliest in this sequence is reported; a layout missing both provider_text and version_text
    // reports provider_text.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.login_divider;
      LinearLayout loginDivider = ViewBindings.findChildViewById(rootView, id);
      if (loginDivider == null) {
        break missingId;
      }

      id = R.id.provider_text;
      TextView providerText = ViewBindings.findChildViewById(rootView, id);
      if (providerText == null) {
        break missingId;
      }

      id = R.id.registration_account_number;
      // The generic result is cast to FloatingEditText on assignment; a plain EditText under this
      // id throws ClassCastException instead of the missing-view NullPointerException. The other
      // FloatingEditText, CustomButton and Spinner lookups behave the same way.
      FloatingEditText registrationAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccountNumber == null) {
        break missingId;
      }

      id = R.id.registration_cancel;
      CustomButton registrationCancel = ViewBindings.findChildViewById(rootView, id);
      if (registrationCancel == null) {
        break missingId;
      }

      id = R.id.registration_confirm_email;
      FloatingEditText registrationConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationConfirmEmail == null) {
        break missingId;
      }

      id = R.id.registration_continue;
      CustomButton registrationContinue = ViewBindings.findChildViewById(rootView, id);
      if (registrationContinue == null) {
        break missingId;
      }

      id = R.id.registration_email;
      FloatingEditText registrationEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmail == null) {
        break missingId;
      }

      id = R.id.registration_name;
      FloatingEditText registrationName = ViewBindings.findChildViewById(rootView, id);
      if (registrationName == null) {
        break missingId;
      }

      id = R.id.service_type_spinner;
      // The Spinner is only looked up here; its adapter and selection are left to callers.
      Spinner serviceTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeSpinner == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.spinner_error_message;
      TextView spinnerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorMessage == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; a view of any other root type throws
      // ClassCastException after all fourteen lookups succeed.
      return new FragmentAccountRecoveryAndRegistrationBinding((RelativeLayout) rootView,
          buttonContainer, container, loginDivider, providerText, registrationAccountNumber,
          registrationCancel, registrationConfirmEmail, registrationContinue, registrationEmail,
          registrationName, serviceTypeSpinner, spacer, spinnerErrorMessage, versionText);
    }
    // Example: with every view present except spinner_error_message, the first eleven lookups
    // pass, id holds R.id.spinner_error_message, and version_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
