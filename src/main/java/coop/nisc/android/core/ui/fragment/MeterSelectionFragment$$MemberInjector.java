/*
 * Fills the injectable fields of a MeterSelectionFragment from a Toothpick scope. The
 * BaseDialogFragment injector runs first for inherited fields, then profileManager is set to the
 * scope's UserProfileManager instance.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MeterSelectionFragment$$MemberInjector implements MemberInjector<MeterSelectionFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override public void inject(MeterSelectionFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.profileManager = scope.getInstance(UserProfileManager.class);
  }
}
