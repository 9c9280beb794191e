/*
 * Exposes a static factory for a navigation action that targets action_to_threshold with no
 * arguments; the private constructor prevents instances.
 */
package coop.nisc.android.core.ui.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import coop.nisc.android.core.R;

public class SelectAccountForBudgetAlertFragmentDirections {
  private SelectAccountForBudgetAlertFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToThreshold() {
    return new ActionOnlyNavDirections(R.id.action_to_threshold);
  }
}
