/*
 * Binds the header of the paperless billing account list, exposing a CustomSwitch and the
 * select-all label beside it. inflate creates the header from its layout resource, and bind
 * resolves both children. If either child is absent, bind throws with the missing ID's resource
 * name, so a returned binding always holds both views.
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

public final class PaperlessBillingListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomSwitch paperlessBillSettingsSetAllAccountsSwitch;

  @NonNull
  public final TextView selectAllLabel;

  private PaperlessBillingListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSwitch paperlessBillSettingsSetAllAccountsSwitch,
      @NonNull TextView selectAllLabel) {
    this.rootView = rootView;
    this.paperlessBillSettingsSetAllAccountsSwitch = paperlessBillSettingsSetAllAccountsSwitch;
    this.selectAllLabel = selectAllLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperlessBillingListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperlessBillingListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the header and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.paperless_billing_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperlessBillingListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The switch is looked up before the label. If both are missing, only the switch's ID appears
    // in the error.
    missingId: {
      id = R.id.paperless_bill_settings_set_all_accounts_switch;
      CustomSwitch paperlessBillSettingsSetAllAccountsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paperlessBillSettingsSetAllAccountsSwitch == null) {
        break missingId;
      }

      id = R.id.select_all_label;
      TextView selectAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectAllLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only after both lookups succeed. A root of another
      // type fails here with a ClassCastException.
      return new PaperlessBillingListHeaderBinding((ConstraintLayout) rootView,
          paperlessBillSettingsSetAllAccountsSwitch, selectAllLabel);
    }
    // Turns the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
