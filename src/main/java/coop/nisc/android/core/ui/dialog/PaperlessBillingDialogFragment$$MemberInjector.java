/*
 * Fills the injected fields of a PaperlessBillingDialogFragment from a Toothpick scope. The
 * BaseDialogFragment injector sets the inherited fields first, and then the Bus and
 * AccountRetrievalModelController instances are looked up by class and assigned.
 */
package coop.nisc.android.core.ui.dialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.accounts.AccountRetrievalModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaperlessBillingDialogFragment$$MemberInjector implements MemberInjector<PaperlessBillingDialogFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override public void inject(PaperlessBillingDialogFragment target, Scope scope) {
    // Inherited fields are set before this class's own, so the base part of the fragment is
    // complete first.
    superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
    target.accountRetrievalModelController = scope.getInstance(AccountRetrievalModelController.class);
  }
}
