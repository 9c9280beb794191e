/*
 * Creates PaymentExtensionFrequentlyAskedQuestionsFragment objects for Toothpick. The no-argument
 * constructor runs first, then the member injector fills the new object's injected fields from the
 * scope, and only then is the object returned.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PaymentExtensionFrequentlyAskedQuestionsFragment$$Factory` : Factory<PaymentExtensionFrequentlyAskedQuestionsFragment> {
  private val memberInjector: MemberInjector<PaymentExtensionFrequentlyAskedQuestionsFragment> =
    `PaymentExtensionFrequentlyAskedQuestionsFragment$$MemberInjector`()

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  /**
   * There is no scope annotation, so injection resolves from whatever scope the caller passes in.
   */
  override fun getTargetScope(scope: Scope) = scope

  override fun createInstance(scope: Scope): PaymentExtensionFrequentlyAskedQuestionsFragment {
    val targetScope = getTargetScope(scope)
    val paymentExtensionFrequentlyAskedQuestionsFragment = PaymentExtensionFrequentlyAskedQuestionsFragment()
    memberInjector.inject(paymentExtensionFrequentlyAskedQuestionsFragment, targetScope)
    return paymentExtensionFrequentlyAskedQuestionsFragment
  }

}
