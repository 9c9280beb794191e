/*
 * Fills the injected fields of an InvoicePaymentHistoryFragment from a Toothpick scope, looking up
 * the configuration manager, coop configuration and billing provider in the given scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector used by Toothpick
 */
public final class InvoicePaymentHistoryFragment$$MemberInjector implements MemberInjector<InvoicePaymentHistoryFragment> {

  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override
  public void inject(InvoicePaymentHistoryFragment target, Scope scope) {
    // Fields declared by the parent dialog class are injected before this class's own three.
    this.superMemberInjector.inject(target, scope);
    target.configurationManager = scope.getInstance(ConfigurationManager.class);
    target.configuration = scope.getInstance(CoopConfiguration.class);
    target.billingProvider = scope.getInstance(BillingProvider.class);
  }
}
