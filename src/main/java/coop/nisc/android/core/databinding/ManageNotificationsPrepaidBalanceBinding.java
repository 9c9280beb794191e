/*
 * Binds the manage_notifications_prepaid_balance layout: a LinearLayout root with a RecyclerView
 * for the accounts list and a TextView for the description. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up accounts_list, then prepaid_balance_description,
 * below the root and throws naming the first missing id. The RecyclerView is returned as found;
 * setting its adapter and contents is left to callers.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ManageNotificationsPrepaidBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountsList;

  @NonNull
  public final TextView prepaidBalanceDescription;

  private ManageNotificationsPrepaidBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountsList, @NonNull TextView prepaidBalanceDescription) {
    this.rootView = rootView;
    this.accountsList = accountsList;
    this.prepaidBalanceDescription = prepaidBalanceDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationsPrepaidBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationsPrepaidBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root for bind; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.manage_notifications_prepaid_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationsPrepaidBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so that a break leaves id naming the missing view.
    missingId: {
      id = R.id.accounts_list;
      RecyclerView accountsList = ViewBindings.findChildViewById(rootView, id);
      if (accountsList == null) {
        break missingId;
      }

      id = R.id.prepaid_balance_description;
      TextView prepaidBalanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalanceDescription == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a missing id is reported
      // before a wrong root type would be.
      return new ManageNotificationsPrepaidBalanceBinding((LinearLayout) rootView, accountsList,
          prepaidBalanceDescription);
    }
    // Example: with accounts_list present and prepaid_balance_description absent, the message
    // names prepaid_balance_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
