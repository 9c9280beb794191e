/*
 * Binds the registered-accounts layout: a ContentEmptyProgressView root holding a RecyclerView of
 * accounts and a ConstraintLayout footer with two CustomButtons, split by a Guideline. bind looks
 * up six children by id and stops at the first one missing. It reuses the root itself as
 * progressSwitcher, and the private constructor then stores them all.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentManageRegisteredAccountsBinding implements ViewBinding {
  /**
   * The same object as progressSwitcher, so getRoot() and that field refer to one view.
   */
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final RecyclerView accountList;

  /**
   * A Guideline is a zero-size layout helper, yet bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton deleteAll;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ContentEmptyProgressView progressSwitcher;

  @NonNull
  public final CustomButton registerAccount;

  private FragmentManageRegisteredAccountsBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull RecyclerView accountList, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton deleteAll, @NonNull View divider, @NonNull ConstraintLayout footer,
      @NonNull ContentEmptyProgressView progressSwitcher, @NonNull CustomButton registerAccount) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.centerGuideLine = centerGuideLine;
    this.deleteAll = deleteAll;
    this.divider = divider;
    this.footer = footer;
    this.progressSwitcher = progressSwitcher;
    this.registerAccount = registerAccount;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageRegisteredAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageRegisteredAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root rather than parent. parent, if given, only
    // supplies layout params unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.fragment_manage_registered_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageRegisteredAccountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups follow a fixed order, so with both account_list and footer missing, the error
      // names account_list.
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.delete_all;
      CustomButton deleteAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a ContentEmptyProgressView, this throws
      // ClassCastException before register_account is checked.
      ContentEmptyProgressView progressSwitcher = (ContentEmptyProgressView) rootView;

      id = R.id.register_account;
      CustomButton registerAccount = ViewBindings.findChildViewById(rootView, id);
      if (registerAccount == null) {
        break missingId;
      }

      // Receives rootView twice: once as the root and once as progressSwitcher.
      return new FragmentManageRegisteredAccountsBinding((ContentEmptyProgressView) rootView,
          accountList, centerGuideLine, deleteAll, divider, footer, progressSwitcher,
          registerAccount);
    }
    // id is the last one assigned before the break; for example, it is register_account when only
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
