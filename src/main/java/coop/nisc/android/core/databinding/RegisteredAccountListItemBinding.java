/*
 * Binds the registered_account_list_item layout under a LinearLayout root. It holds three text
 * views for accounts, address and customer name, a delete icon, and two containers: background as
 * a RelativeLayout and foreground as a LinearLayout. Every binding is created through bind, either
 * directly on an inflated view or via inflate, and bind checks all six ids in order before
 * building the object. Each public field is final and set once from those lookups.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class RegisteredAccountListItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView accounts;

  @NonNull public final TextView address;

  /**
   * Found by id beneath the root, so its declared type must match the layout. A different view
   * class under this id throws ClassCastException when the lookup result is assigned.
   */
  @NonNull public final RelativeLayout background;

  @NonNull public final TextView customerName;

  @NonNull public final ImageView deleteIcon;

  @NonNull public final LinearLayout foreground;

  private RegisteredAccountListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accounts, @NonNull TextView address, @NonNull RelativeLayout background,
      @NonNull TextView customerName, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout foreground) {
    this.rootView = rootView;
    this.accounts = accounts;
    this.address = address;
    this.background = background;
    this.customerName = customerName;
    this.deleteIcon = deleteIcon;
    this.foreground = foreground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisteredAccountListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisteredAccountListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the item itself. addView below attaches
    // it only on request, and it throws if parent is null then.
    View root = inflater.inflate(R.layout.registered_account_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisteredAccountListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order matters for reporting only: with both accounts and address missing, the block
      // breaks at accounts and the message names accounts alone.
      id = R.id.accounts;
      TextView accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.foreground;
      LinearLayout foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      return new RegisteredAccountListItemBinding((LinearLayout) rootView, accounts, address,
          background, customerName, deleteIcon, foreground);
    }
    // id holds the failed lookup, which getResourceName maps to package:id/name form. For example,
    // a missing delete icon gives a message ending in id/delete_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
