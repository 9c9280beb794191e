/*
 * Fills an AddCheckingSavingsFragment's injected fields. BaseFragment's injector runs first for
 * the inherited fields, then accountRetrievalController is looked up by class in the given scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.accounts.AccountRetrievalModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCheckingSavingsFragment$$MemberInjector implements MemberInjector<AddCheckingSavingsFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(AddCheckingSavingsFragment target , Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.accountRetrievalController = scope.getInstance(AccountRetrievalModelController.class);
  }
}
