/*
 * Binds the budget_alert_current_subscriptions layout, exposing its LinearLayout root and the
 * RecyclerView inside it. Both inflate overloads create the view tree and delegate to bind. bind
 * resolves the RecyclerView by ID and returns the holder, or throws if that view is absent.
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

public final class BudgetAlertCurrentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView budgetAlertSubscriptionRecycler;

  private BudgetAlertCurrentSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView budgetAlertSubscriptionRecycler) {
    this.rootView = rootView;
    this.budgetAlertSubscriptionRecycler = budgetAlertSubscriptionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetAlertCurrentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetAlertCurrentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, while the add
    // itself depends on the attachToParent check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.budget_alert_current_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetAlertCurrentSubscriptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Only the RecyclerView is looked up; the root is taken as given, and a root that is not a
      // LinearLayout fails at the cast when the holder is built.
      id = R.id.budget_alert_subscription_recycler;
      RecyclerView budgetAlertSubscriptionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (budgetAlertSubscriptionRecycler == null) {
        break missingId;
      }

      return new BudgetAlertCurrentSubscriptionsBinding((LinearLayout) rootView,
          budgetAlertSubscriptionRecycler);
    }
    // Reached only when the lookup fails. id still names the RecyclerView, so the message reports
    // its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
