/*
 * Fills the fragment's injected fields from a Toothpick scope. BaseFragment's injector runs first
 * for inherited fields, then configuration is set from the scope's CoopConfiguration instance.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `PaymentExtensionFrequentlyAskedQuestionsFragment$$MemberInjector` : MemberInjector<PaymentExtensionFrequentlyAskedQuestionsFragment> {
  private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

  override fun inject(target: PaymentExtensionFrequentlyAskedQuestionsFragment, scope: Scope) {
    superMemberInjector.inject(target, scope)
    target.configuration = scope.getInstance(CoopConfiguration::class.java)
  }

}
