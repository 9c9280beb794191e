/*
 * Supplies PaymentDetailsFragment to Toothpick. Each createInstance call builds a new fragment, so
 * no instance is cached here.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick factory: it creates the fragment and injects its members into the given scope, with no
 * scope annotation of its own, so it always uses the caller's scope.
 */
@SuppressWarnings("unchecked")
public final class PaymentDetailsFragment$$Factory implements Factory<PaymentDetailsFragment> {

  /**
   * One injector is reused for every fragment this factory creates.
   */
  private MemberInjector<PaymentDetailsFragment> memberInjector = new PaymentDetailsFragment$$MemberInjector();

  @Override public PaymentDetailsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentDetailsFragment paymentDetailsFragment = new PaymentDetailsFragment();
    // Only an injected fragment is returned, so callers never see its fields unset.
    memberInjector.inject(paymentDetailsFragment, targetScope);
    return paymentDetailsFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
