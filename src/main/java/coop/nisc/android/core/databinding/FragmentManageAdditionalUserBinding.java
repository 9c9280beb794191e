/*
 * Binds the manage-additional-user layout, rooted in a LinearLayout, to a full-name TextView,
 * three more TextViews and a divider. inflate builds the fragment_manage_additional_user tree, and
 * bind looks up each child by id, returning a binding only when all five are present.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Each instance holds views from one inflated tree. Its fields are final and set once by the
 * private constructor.
 */
public final class FragmentManageAdditionalUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manageAdditionalUserFullName;

  @NonNull
  public final TextView removeUser;

  @NonNull
  public final TextView removeUserTwoFactor;

  /**
   * Typed only as View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View removeUserTwoFactorDivider;

  @NonNull
  public final TextView resetUserPassword;

  /**
   * Only stores the values, each of which bind has already checked.
   */
  private FragmentManageAdditionalUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manageAdditionalUserFullName, @NonNull TextView removeUser,
      @NonNull TextView removeUserTwoFactor, @NonNull View removeUserTwoFactorDivider,
      @NonNull TextView resetUserPassword) {
    this.rootView = rootView;
    this.manageAdditionalUserFullName = manageAdditionalUserFullName;
    this.removeUser = removeUser;
    this.removeUserTwoFactor = removeUserTwoFactor;
    this.removeUserTwoFactorDivider = removeUserTwoFactorDivider;
    this.resetUserPassword = resetUserPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageAdditionalUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAdditionalUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_manage_additional_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAdditionalUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in the order below and stop at the first miss. If remove_user and
    // reset_user_password are both absent, only remove_user appears in the exception.
    missingId: {
      id = R.id.manage_additional_user_full_name;
      TextView manageAdditionalUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (manageAdditionalUserFullName == null) {
        break missingId;
      }

      id = R.id.remove_user;
      TextView removeUser = ViewBindings.findChildViewById(rootView, id);
      if (removeUser == null) {
        break missingId;
      }

      id = R.id.remove_user_two_factor;
      TextView removeUserTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (removeUserTwoFactor == null) {
        break missingId;
      }

      id = R.id.remove_user_two_factor_divider;
      View removeUserTwoFactorDivider = ViewBindings.findChildViewById(rootView, id);
      if (removeUserTwoFactorDivider == null) {
        break missingId;
      }

      id = R.id.reset_user_password;
      TextView resetUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetUserPassword == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all five
      // children were already found.
      return new FragmentManageAdditionalUserBinding((LinearLayout) rootView,
          manageAdditionalUserFullName, removeUser, removeUserTwoFactor,
          removeUserTwoFactorDivider, resetUserPassword);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
