/*
 * A static helper for a NavController. actionToSettings wraps the action id in
 * ActionOnlyNavDirections, which carries that id and an empty argument bundle.
 */
package coop.nisc.android.core.ui.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import coop.nisc.android.core.R;

/**
 * Navigation actions available from the budget alert threshold screen.
 */
public class BudgetAlertThresholdFragmentDirections {
  /**
   * Private, because the class only offers static factories.
   */
  private BudgetAlertThresholdFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionToSettings() {
    // Moves to the contact settings screen with no arguments.
    return new ActionOnlyNavDirections(R.id.action_to_settings);
  }
}
