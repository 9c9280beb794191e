/*
 * Fills WIFICpeOverviewFragment's injected fields from a Toothpick scope. It first runs
 * BaseFragment's injector for the inherited fields, then looks up WIFIOperationManager and
 * PreferenceManager in that same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFICpeOverviewFragment$$MemberInjector` : MemberInjector<WIFICpeOverviewFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFICpeOverviewFragment, scope: Scope) {
        // The parent fields are filled first, so the base class is fully injected before the
        // subclass fields are set.
        superMemberInjector.inject(target, scope)

        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
