/*
 * Fills PrepaidPreferencesFragment's injected fields from a Toothpick scope, running
 * BaseFragment's injector first so inherited fields are set before preferenceManager is looked up
 * in that same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesFragment$$MemberInjector` : MemberInjector<PrepaidPreferencesFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment>

    override fun inject(target: PrepaidPreferencesFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = (scope.getInstance(PreferenceManager::class.java))
    }

    /**
     * creates an injector for the class of the target instance.
     */
    init {
        superMemberInjector = `BaseFragment$$MemberInjector`()
    }
}
