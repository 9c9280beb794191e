/*
 * Fills a PrepaidHistoryFragment's injected fields from a Toothpick scope, running the
 * BaseDialogFragment injector first for inherited fields and then setting preferenceManager.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.dialog.`BaseDialogFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidHistoryFragment$$MemberInjector` : MemberInjector<PrepaidHistoryFragment> {

  private val superMemberInjector = `BaseDialogFragment$$MemberInjector`()

  override fun inject(target: PrepaidHistoryFragment, scope: Scope) {
    // Inherited fields come first, so the whole target is injected before its own field is set.
    superMemberInjector.inject(target, scope)
    target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
  }
}
