/*
 * Fills the injectable fields of an AddCreditDebitFragment from a Toothpick scope. BaseFragment's
 * injector runs first for the inherited fields, and then the account retrieval controller is
 * looked up in the same scope and assigned.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.accounts.AccountRetrievalModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCreditDebitFragment$$MemberInjector implements MemberInjector<AddCreditDebitFragment> {

  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(AddCreditDebitFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);

    target.accountRetrievalController = scope.getInstance(AccountRetrievalModelController.class);
  }
}
