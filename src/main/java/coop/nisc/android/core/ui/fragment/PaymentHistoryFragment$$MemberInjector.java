/*
 * Fills the @Inject fields of a PaymentHistoryFragment from a toothpick Scope. The
 * BaseDialogFragment injector runs first for inherited members. Then configurationManager and
 * configuration are looked up by class in the given scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/** Injector class used to inject members for instances of {@link PaymentHistoryFragment}. */
@SuppressWarnings({ "unused", "CheckReturnValue" })
public final class PaymentHistoryFragment$$MemberInjector implements
    MemberInjector<PaymentHistoryFragment> {

  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override
  public void inject(PaymentHistoryFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);

    // Both fields are package-private, which lets this injector in the same package assign them
    // directly.
    target.configurationManager = scope.getInstance(ConfigurationManager.class);
    target.configuration = scope.getInstance(CoopConfiguration.class);

  }
}
