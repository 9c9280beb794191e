/*
 * Fills a CustomGadgetWebViewFragment's fields from the scope. The fields BaseFragment declares
 * are injected first, then accountRetrievalController is looked up by its class.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.accounts.AccountRetrievalModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CustomGadgetWebViewFragment$$MemberInjector
    implements MemberInjector<CustomGadgetWebViewFragment> {

  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(final CustomGadgetWebViewFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.accountRetrievalController = scope.getInstance(AccountRetrievalModelController.class);
  }
}
