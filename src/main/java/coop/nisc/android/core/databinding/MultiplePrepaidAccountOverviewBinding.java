/*
 * Binds the multiple_prepaid_account_overview layout: a ConstraintLayout root holding one
 * TextView. inflate builds the view and passes it to bind, which finds the TextView by ID. If the
 * TextView is absent, bind throws a NullPointerException with the resource name of its ID.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MultiplePrepaidAccountOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView multiPrepaidAccountsMessage;

  /**
   * Private, so only bind, after finding the message view, can construct an instance.
   */
  private MultiplePrepaidAccountOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView multiPrepaidAccountsMessage) {
    this.rootView = rootView;
    this.multiPrepaidAccountsMessage = multiPrepaidAccountsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiplePrepaidAccountOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiplePrepaidAccountOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. When attachToParent is true the view
    // is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.multiple_prepaid_account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiplePrepaidAccountOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, but the same break-out pattern is used: on a null result, id still
    // holds R.id.multi_prepaid_accounts_message for the message.
    missingId: {
      id = R.id.multi_prepaid_accounts_message;
      TextView multiPrepaidAccountsMessage = ViewBindings.findChildViewById(rootView, id);
      if (multiPrepaidAccountsMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MultiplePrepaidAccountOverviewBinding((ConstraintLayout) rootView,
          multiPrepaidAccountsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
