/*
 * Builds an InvoiceBillHistoryFragment with its no-argument constructor, then passes it to the
 * member injector, which fills its injected fields from the scope it is given. The factory reports
 * neither a scope nor a singleton annotation.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory used by Toothpick to create and inject InvoiceBillHistoryFragment
 */
public final class InvoiceBillHistoryFragment$$Factory implements Factory<InvoiceBillHistoryFragment> {

  private MemberInjector<InvoiceBillHistoryFragment> memberInjector = new InvoiceBillHistoryFragment$$MemberInjector();

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public InvoiceBillHistoryFragment createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    InvoiceBillHistoryFragment invoiceBillHistoryFragment = new InvoiceBillHistoryFragment();
    memberInjector.inject(invoiceBillHistoryFragment, targetScope);
    return invoiceBillHistoryFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The fragment is injected in the same scope that asked for it, not in a parent scope.
    return scope;
  }
}
