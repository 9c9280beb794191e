package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory used by Toothpick to create and inject InvoicePaymentHistoryFragment
 */
public final class InvoicePaymentHistoryFragment$$Factory implements Factory<InvoicePaymentHistoryFragment> {

  /**
   * A single member injector is created per factory and reused for every instance it builds.
   */
  private MemberInjector<InvoicePaymentHistoryFragment> memberInjector = new InvoicePaymentHistoryFragment$$MemberInjector();

  /**
   * @return true if current instance has a Scope annotation {@link Scope}.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * @return true if provideSingletonIn has been called upon the binding.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * @param scope the current scope that asks to create an instance of type
   * InvoicePaymentHistoryFragment
   * @return a new, injected instance.
   */
  @Override
  public InvoicePaymentHistoryFragment createInstance(Scope scope) {
    // The given scope is used unchanged, since there is no scope annotation.
    final Scope targetScope = getTargetScope(scope);
    InvoicePaymentHistoryFragment invoicePaymentHistoryFragment =
      new InvoicePaymentHistoryFragment();
    // Fields are injected right after construction, before any lifecycle callback can read them.
    memberInjector.inject(invoicePaymentHistoryFragment, targetScope);
    return invoicePaymentHistoryFragment;
  }

  /**
   * @param scope the current scope.
   * @return the scope to use to inject fields of a newly created instance.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
