/*
 * Fills SecuritySettingsFragment's injected fields from a Toothpick scope: it first runs the
 * BaseFragment injector on the same target and scope, then assigns preferenceManager from the
 * scope's PreferenceManager binding.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("UNUSED")
class `SecuritySettingsFragment$$MemberInjector` : MemberInjector<SecuritySettingsFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: SecuritySettingsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
