/*
 * Fills the fragment's injected fields from a Toothpick scope. The BaseFragment injector runs
 * first, then the preference manager is fetched from the same scope, so base-class members are set
 * before the subclass's own.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `SelectUsageOptionFragment$$MemberInjector` : MemberInjector<SelectUsageOptionFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()

    override fun inject(usageOptionFragment: SelectUsageOptionFragment, scope: Scope) {
        superMemberInjector.inject(usageOptionFragment, scope)
        usageOptionFragment.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
