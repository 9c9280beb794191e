/*
 * Gives typed access to a layout whose root is a LinearLayout containing a RecyclerView with the
 * id power_usage_subscription_recycler. Both inflate overloads end in bind, which finds that
 * RecyclerView under the root and passes it, with the root, to the private constructor. If the
 * RecyclerView is absent, bind throws a NullPointerException naming the id and returns no binding.
 * The object holds only these two final references.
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

public final class PowerUsageCurrentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView powerUsageSubscriptionRecycler;

  private PowerUsageCurrentSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView powerUsageSubscriptionRecycler) {
    this.rootView = rootView;
    this.powerUsageSubscriptionRecycler = powerUsageSubscriptionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerUsageCurrentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerUsageCurrentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which always gets false; parent only
    // supplies layout params, so a true flag needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.power_usage_current_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerUsageCurrentSubscriptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      RecyclerView powerUsageSubscriptionRecycler = ViewBindings.findChildViewById(rootView, R.id.power_usage_subscription_recycler);
      if (powerUsageSubscriptionRecycler == null) {
        id = R.id.power_usage_subscription_recycler;
        break missingId;
      }
      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new PowerUsageCurrentSubscriptionsBinding((LinearLayout) rootView,
          powerUsageSubscriptionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
