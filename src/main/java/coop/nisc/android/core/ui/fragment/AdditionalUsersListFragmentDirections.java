/*
 * Supplies navigation actions for the additional-users list screen. Each static method wraps one
 * navigation action id in an ActionOnlyNavDirections, which carries no arguments, and the private
 * constructor keeps the class from being instantiated.
 */
package coop.nisc.android.core.ui.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import coop.nisc.android.core.R;

public class AdditionalUsersListFragmentDirections {
  private AdditionalUsersListFragmentDirections() {
  }

  public static NavDirections toAddUser() {
    return new ActionOnlyNavDirections(R.id.toAddUser);
  }

  public static NavDirections toAboutText() {
    return new ActionOnlyNavDirections(R.id.toAboutText);
  }

  public static NavDirections toManageUser() {
    return new ActionOnlyNavDirections(R.id.toManageUser);
  }
}
