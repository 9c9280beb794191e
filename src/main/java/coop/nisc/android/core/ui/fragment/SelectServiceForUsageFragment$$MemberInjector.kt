/*
 * Fills the injected fields of SelectServiceForUsageFragment from a Toothpick scope, running the
 * BaseFragment injector first so inherited fields are set before preferenceManager is looked up in
 * that same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `SelectServiceForUsageFragment$$MemberInjector` : MemberInjector<SelectServiceForUsageFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(fragment: SelectServiceForUsageFragment, scope: Scope) {
        superMemberInjector.inject(fragment, scope)
        fragment.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
