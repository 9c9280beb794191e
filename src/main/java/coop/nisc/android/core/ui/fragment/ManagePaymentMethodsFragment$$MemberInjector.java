/*
 * Fills the fragment's @Inject fields from a Toothpick scope. The BaseFragment injector runs first
 * so inherited fields are set, then the bus and the account retrieval controller are looked up.
 */
package coop.nisc.android.core.ui.fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.accounts.AccountRetrievalModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ManagePaymentMethodsFragment$$MemberInjector implements MemberInjector<ManagePaymentMethodsFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(ManagePaymentMethodsFragment target , Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
    target.accountRetrievalController = scope.getInstance(AccountRetrievalModelController.class);
  }
}
