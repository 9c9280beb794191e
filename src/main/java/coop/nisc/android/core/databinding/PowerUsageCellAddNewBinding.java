/*
 * Binds the power_usage_cell_add_new layout, a LinearLayout root whose only bound child is a
 * CustomButton with id new_subscription. Inflation routes through bind, which returns the binding
 * when that button is found and otherwise throws naming its id.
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

public final class PowerUsageCellAddNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton newSubscription;

  private PowerUsageCellAddNewBinding(@NonNull LinearLayout rootView,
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
  public static PowerUsageCellAddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerUsageCellAddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root. Attaching afterwards through addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.power_usage_cell_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerUsageCellAddNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_subscription;
      CustomButton newSubscription = ViewBindings.findChildViewById(rootView, id);
      if (newSubscription == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a non-LinearLayout root gives
      // ClassCastException rather than the missing-view error.
      return new PowerUsageCellAddNewBinding((LinearLayout) rootView, newSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
