/*
 * Binds one row of the paperless billing account list, giving typed access to its account number
 * text, customer name text and CustomSwitch. inflate builds a row from its layout resource and
 * passes it to bind. bind resolves all three children and fails with the name of the first one it
 * cannot find. bind also accepts a row tree that was inflated by other means.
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
import coop.nisc.android.core.ui.widget.CustomSwitch;

public final class PaperlessBillSettingsAccountListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final CustomSwitch paperlessBillSettingsSwitch;

  private PaperlessBillSettingsAccountListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountNumber, @NonNull TextView customerName,
      @NonNull CustomSwitch paperlessBillSettingsSwitch) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.customerName = customerName;
    this.paperlessBillSettingsSwitch = paperlessBillSettingsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperlessBillSettingsAccountListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout params from a parent. Use the three-argument form
    // when the row's size should follow a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperlessBillSettingsAccountListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent here. Attaching only happens in the addView below, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.paperless_bill_settings_account_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperlessBillSettingsAccountListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Lookups run in a fixed order: account number, customer name, then the switch. If the name
    // and the switch are both missing, only customer_name is reported, because the first failure
    // breaks out.
    missingId: {
      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.paperless_bill_settings_switch;
      CustomSwitch paperlessBillSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paperlessBillSettingsSwitch == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is applied only after all three children were found.
      return new PaperlessBillSettingsAccountListItemBinding((ConstraintLayout) rootView,
          accountNumber, customerName, paperlessBillSettingsSwitch);
    }
    // Resolves the numeric ID of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
