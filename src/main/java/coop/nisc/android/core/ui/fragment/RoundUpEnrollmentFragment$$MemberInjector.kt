/*
 * Fills the fragment's injected fields from a Toothpick scope. BaseFragment's fields are injected
 * first, then preferenceManager is resolved from the same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `RoundUpEnrollmentFragment$$MemberInjector` : MemberInjector<RoundUpEnrollmentFragment> {

  private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

  override fun inject(target: RoundUpEnrollmentFragment,  scope: Scope) {
      superMemberInjector.inject(target, scope)
      target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
  }
}
