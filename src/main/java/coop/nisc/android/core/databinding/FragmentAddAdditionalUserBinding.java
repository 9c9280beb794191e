/*
 * Holds typed references to the views of the fragment_add_additional_user layout, whose top view
 * is a ScrollView. Either inflate overload builds the view tree and passes its root to bind, which
 * looks up nine child views by id, stops at the first one not found, and otherwise hands all of
 * them to the private constructor. The object keeps those references in final fields, so callers
 * reach each view directly instead of searching the tree again, and getRoot returns the top view
 * for a fragment or container to display.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentAddAdditionalUserBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FloatingEditText addAdditionalUserName;

  @NonNull
  public final CustomButton addUserCancelBtn;

  @NonNull
  public final FloatingEditText addUserEmail;

  @NonNull
  public final FloatingEditText addUserEmailConfirm;

  @NonNull
  public final ConstraintLayout addUserProviderContainer;

  @NonNull
  public final CustomButton addUserSaveBtn;

  @NonNull
  public final LinearLayout loginDivider;

  @NonNull
  public final TextView providerText;

  @NonNull
  public final TextView versionText;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null as its annotation states.
   */
  private FragmentAddAdditionalUserBinding(@NonNull ScrollView rootView,
      @NonNull FloatingEditText addAdditionalUserName, @NonNull CustomButton addUserCancelBtn,
      @NonNull FloatingEditText addUserEmail, @NonNull FloatingEditText addUserEmailConfirm,
      @NonNull ConstraintLayout addUserProviderContainer, @NonNull CustomButton addUserSaveBtn,
      @NonNull LinearLayout loginDivider, @NonNull TextView providerText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.addAdditionalUserName = addAdditionalUserName;
    this.addUserCancelBtn = addUserCancelBtn;
    this.addUserEmail = addUserEmail;
    this.addUserEmailConfirm = addUserEmailConfirm;
    this.addUserProviderContainer = addUserProviderContainer;
    this.addUserSaveBtn = addUserSaveBtn;
    this.loginDivider = loginDivider;
    this.providerText = providerText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAdditionalUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached, so
    // the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAdditionalUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, while parent
    // still supplies layout params; attaching is done by hand below so bind always receives the
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_add_additional_user, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAdditionalUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Checks run in field order, so if several views are missing only the first is reported;
      // with both add_user_email and add_user_email_confirm absent, the exception names
      // add_user_email.
      id = R.id.add_additional_user_name;
      FloatingEditText addAdditionalUserName = ViewBindings.findChildViewById(rootView, id);
      if (addAdditionalUserName == null) {
        break missingId;
      }

      id = R.id.add_user_cancel_btn;
      CustomButton addUserCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (addUserCancelBtn == null) {
        break missingId;
      }

      id = R.id.add_user_email;
      FloatingEditText addUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (addUserEmail == null) {
        break missingId;
      }

      id = R.id.add_user_email_confirm;
      FloatingEditText addUserEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addUserEmailConfirm == null) {
        break missingId;
      }

      id = R.id.add_user_provider_container;
      ConstraintLayout addUserProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (addUserProviderContainer == null) {
        break missingId;
      }

      id = R.id.add_user_save_btn;
      CustomButton addUserSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (addUserSaveBtn == null) {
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

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the passed view to be a
      // ScrollView, so binding a different root throws ClassCastException.
      return new FragmentAddAdditionalUserBinding((ScrollView) rootView, addAdditionalUserName,
          addUserCancelBtn, addUserEmail, addUserEmailConfirm, addUserProviderContainer,
          addUserSaveBtn, loginDivider, providerText, versionText);
    }
    // Turns the numeric id into its full resource name, ending in id/ and the entry name, so the
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
