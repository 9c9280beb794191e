/*
 * Fills an injected PrepaidPreferencesByDaysFragment. BaseFragment's fields come first, through
 * that class's own injector, and then preferenceManager is looked up in the same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesByDaysFragment$$MemberInjector` : MemberInjector<PrepaidPreferencesByDaysFragment> {
  private val superMemberInjector: MemberInjector<BaseFragment>

  init {
    superMemberInjector = `BaseFragment$$MemberInjector`()
  }

  override fun inject(target: PrepaidPreferencesByDaysFragment, scope: Scope) {
    superMemberInjector.inject(target, scope)
    target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
  }
}
