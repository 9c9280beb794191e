/*
 * Turns the additional-users layout into an object holding typed references to its RelativeLayout
 * root and six child views: a CustomButton, a LinearLayout, a RecyclerView, a plain View, a
 * ConstraintLayout and a TextView. Both inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind looks up every child by id, then either builds the
 * instance or throws, naming the first id it could not find. The fields are final and set once
 * through the private constructor, so code outside the class gets an instance only via inflate or
 * bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

@SuppressWarnings("javadoc")
public final class FragmentAdditionalUsersListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete RelativeLayout
   * type instead of the plain View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton addAdditionalUserBtn;

  @NonNull
  public final LinearLayout additionalUserCont;

  @NonNull
  public final RecyclerView additionalUsersList;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView noAccountsText;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private FragmentAdditionalUsersListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton addAdditionalUserBtn, @NonNull LinearLayout additionalUserCont,
      @NonNull RecyclerView additionalUsersList, @NonNull View divider,
      @NonNull ConstraintLayout footer, @NonNull TextView noAccountsText) {
    this.rootView = rootView;
    this.addAdditionalUserBtn = addAdditionalUserBtn;
    this.additionalUserCont = additionalUserCont;
    this.additionalUsersList = additionalUsersList;
    this.divider = divider;
    this.footer = footer;
    this.noAccountsText = noAccountsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the returned root unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can use it for the root's layout params, but always false for
    // attaching; with true the inflater would return the parent, and bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_additional_users_list, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalUsersListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the exception; lookups run in the listed order, so only the first absent
    // view is reported.
    missingId: {
      id = R.id.add_additional_user_btn;
      CustomButton addAdditionalUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAdditionalUserBtn == null) {
        break missingId;
      }

      id = R.id.additional_user_cont;
      LinearLayout additionalUserCont = ViewBindings.findChildViewById(rootView, id);
      if (additionalUserCont == null) {
        break missingId;
      }

      id = R.id.additional_users_list;
      RecyclerView additionalUsersList = ViewBindings.findChildViewById(rootView, id);
      if (additionalUsersList == null) {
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

      id = R.id.no_accounts_text;
      TextView noAccountsText = ViewBindings.findChildViewById(rootView, id);
      if (noAccountsText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAdditionalUsersListBinding((RelativeLayout) rootView, addAdditionalUserBtn,
          additionalUserCont, additionalUsersList, divider, footer, noAccountsText);
    }
    // Example: if the first five lookups succeed and no_accounts_text is absent, id still equals
    // R.id.no_accounts_text and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
