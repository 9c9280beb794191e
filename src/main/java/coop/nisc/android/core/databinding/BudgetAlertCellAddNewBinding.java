/*
 * Wraps the budget_alert_cell_add_new layout so callers get its LinearLayout root and its single
 * required button as typed fields. Either inflate overload builds the view tree and hands it to
 * bind, which finds the button and creates the holder. bind can also be called directly on a view
 * inflated elsewhere.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class BudgetAlertCellAddNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton newSubscription;

  private BudgetAlertCellAddNewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton newSubscription) {
    this.rootView = rootView;
    this.newSubscription = newSubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetAlertCellAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetAlertCellAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when a parent is given, so the parent
    // still supplies layout params. Attaching is done on the next lines instead, and a null parent
    // with attachToParent true fails there at addView.
    View root = inflater.inflate(R.layout.budget_alert_cell_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetAlertCellAddNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.new_subscription;
      CustomButton newSubscription = ViewBindings.findChildViewById(rootView, id);
      if (newSubscription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a LinearLayout.
      return new BudgetAlertCellAddNewBinding((LinearLayout) rootView, newSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
