/*
 * Builds PaymentReviewFragment instances for the Toothpick injector. createInstance calls the
 * no-argument constructor, then fills the injected fields through the member injector, resolving
 * them in the scope it was given, unchanged.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PaymentReviewFragment$$Factory implements Factory<PaymentReviewFragment> {

  private MemberInjector<PaymentReviewFragment> memberInjector = new PaymentReviewFragment$$MemberInjector();

  @Override public PaymentReviewFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentReviewFragment paymentReviewFragment = new PaymentReviewFragment();
    memberInjector.inject(paymentReviewFragment, targetScope);
    return paymentReviewFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags report false, so the fragment is bound to no particular scope and is not kept as a
   * singleton.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
