/*
 * Wraps one inflated manage_notification_prepaid_balance_cell layout and keeps final references to
 * its header text and a LinearLayout list container. inflate builds the tree and hands the root to
 * bind. bind finds both views or throws, naming the first missing id. Unlike the other bindings
 * shown, the root here must be a ConstraintLayout.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ManageNotificationPrepaidBalanceCellBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prepaidAccountHeader;

  @NonNull
  public final LinearLayout providerList;

  private ManageNotificationPrepaidBalanceCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView prepaidAccountHeader, @NonNull LinearLayout providerList) {
    this.rootView = rootView;
    this.prepaidAccountHeader = prepaidAccountHeader;
    this.providerList = providerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationPrepaidBalanceCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationPrepaidBalanceCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, which bind needs. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.manage_notification_prepaid_balance_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationPrepaidBalanceCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If either lookup returns null, control breaks to the throw. The header is checked first, so
    // it is reported when both are missing.
    missingId: {
      id = R.id.prepaid_account_header;
      TextView prepaidAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountHeader == null) {
        break missingId;
      }

      id = R.id.provider_list;
      LinearLayout providerList = ViewBindings.findChildViewById(rootView, id);
      if (providerList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ManageNotificationPrepaidBalanceCellBinding((ConstraintLayout) rootView,
          prepaidAccountHeader, providerList);
    }
    // id still holds the failed lookup, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
