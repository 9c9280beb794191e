/*
 * Holds typed references to the views of the manage_notification_prepaid_provider_cell layout, so
 * callers do not repeat id lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind can also be called directly on a view inflated elsewhere. It looks up balance,
 * continue_btn, divider and provider_description in that order, then builds the holder through the
 * private constructor. Every lookup must succeed, otherwise bind throws naming the first id it
 * could not find, so the layout's ids and view types must match the field types here.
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
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class ManageNotificationPrepaidProviderCellBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind casts the passed view to ConstraintLayout only after all four
   * lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurrencyField balance;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView providerDescription;

  private ManageNotificationPrepaidProviderCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencyField balance, @NonNull CustomButton continueBtn, @NonNull View divider,
      @NonNull TextView providerDescription) {
    this.rootView = rootView;
    this.balance = balance;
    this.continueBtn = continueBtn;
    this.divider = divider;
    this.providerDescription = providerDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageNotificationPrepaidProviderCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageNotificationPrepaidProviderCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, which is what
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.manage_notification_prepaid_provider_cell, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageNotificationPrepaidProviderCellBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break id still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.balance;
      // findChildViewById searches the views below the root, not the root itself.
      CurrencyField balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.provider_description;
      TextView providerDescription = ViewBindings.findChildViewById(rootView, id);
      if (providerDescription == null) {
        break missingId;
      }

      return new ManageNotificationPrepaidProviderCellBinding((ConstraintLayout) rootView, balance,
          continueBtn, divider, providerDescription);
    }
    // Example: if balance is found but continue_btn is not, id holds R.id.continue_btn and the
    // message ends with that id's full resource name; divider and provider_description are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
