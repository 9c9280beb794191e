/*
 * Builds PaymentHistoryFragment objects for a toothpick Scope. createInstance calls the
 * no-argument constructor and then hands the new object to PaymentHistoryFragment$$MemberInjector,
 * which fills its fields from the same scope. The factory reports no scope annotations, so it
 * resolves against whatever scope it is given and keeps no singleton.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/** Factory class used to construct instances of {@link PaymentHistoryFragment} using toothpick. */
public final class PaymentHistoryFragment$$Factory implements Factory<PaymentHistoryFragment> {

  @SuppressWarnings("unchecked")
  private MemberInjector<PaymentHistoryFragment> memberInjector =
      new coop.nisc.android.core.ui.fragment.PaymentHistoryFragment$$MemberInjector();

  @Override
  @SuppressWarnings("CheckReturnValue")
  public PaymentHistoryFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentHistoryFragment paymentHistoryFragment =
         new PaymentHistoryFragment();
    // Injection happens after construction, so the constructor cannot use the injected fields.
    memberInjector.inject(paymentHistoryFragment, targetScope);
    return paymentHistoryFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
