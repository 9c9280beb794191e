/*
 * Wraps the reconnect account list layout. It has a RelativeLayout root with a RecyclerView of
 * accounts and a ConstraintLayout holding close and save CustomButtons. inflate creates and
 * optionally attaches the tree, then bind looks up the four children by id. bind constructs the
 * binding only when all four are found and throws a NullPointerException naming the first missing
 * one otherwise. getRoot returns the RelativeLayout, which the owning code uses as the view to
 * display.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentReconnectAccountListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout buttonCont;

  @NonNull
  public final CustomButton closeButton;

  @NonNull
  public final RecyclerView reconnectedAccountsList;

  @NonNull
  public final CustomButton saveButton;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private FragmentReconnectAccountListBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout buttonCont, @NonNull CustomButton closeButton,
      @NonNull RecyclerView reconnectedAccountsList, @NonNull CustomButton saveButton) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.closeButton = closeButton;
    this.reconnectedAccountsList = reconnectedAccountsList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReconnectAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReconnectAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it instead, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reconnect_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReconnectAccountListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that view, which the code below turns
    // into the error message.
    missingId: {
      id = R.id.button_cont;
      ConstraintLayout buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      // close_button and save_button are resolved only among this root's descendants, so views
      // with the same ids in other layouts do not match here.
      id = R.id.close_button;
      CustomButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reconnected_accounts_list;
      RecyclerView reconnectedAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (reconnectedAccountsList == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new FragmentReconnectAccountListBinding((RelativeLayout) rootView, buttonCont,
          closeButton, reconnectedAccountsList, saveButton);
    }
    // For example, if only reconnected_accounts_list is missing, the message ends with
    // "id/reconnected_accounts_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
