/*
 * Binds the budget_alert_account_select layout, whose root is a LinearLayout. bind looks up four
 * children by id in a fixed order: the list, the two buttons, then the spinner. The first absent
 * child ends bind with a NullPointerException naming its resource; otherwise the private
 * constructor keeps all five views in final fields. Both overloads of inflate feed their root into
 * bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class BudgetAlertAccountSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RecyclerView under R.id.account_list, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView accountList;

  /**
   * Both buttons share the CustomButton type, so the type check cannot tell them apart; only their
   * ids, cancel_button and continue_button, decide which field gets which view.
   */
  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final CustomButton continueButton;

  /**
   * Declared as the project's FloatingSpinner and looked up last, so it is reported only if all
   * three earlier views were found.
   */
  @NonNull
  public final FloatingSpinner providerSpinner;

  private BudgetAlertAccountSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView accountList, @NonNull CustomButton cancelButton,
      @NonNull CustomButton continueButton, @NonNull FloatingSpinner providerSpinner) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.providerSpinner = providerSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetAlertAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetAlertAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.budget_alert_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetAlertAccountSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.provider_spinner;
      FloatingSpinner providerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (providerSpinner == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another class then throws
      // ClassCastException.
      return new BudgetAlertAccountSelectBinding((LinearLayout) rootView, accountList, cancelButton,
          continueButton, providerSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
