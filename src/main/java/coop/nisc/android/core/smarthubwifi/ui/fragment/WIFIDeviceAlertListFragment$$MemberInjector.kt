/*
 * Fills the injectable fields of WIFIDeviceAlertListFragment from a Toothpick scope. inject first
 * runs the BaseFragment member injector so inherited fields are set, then looks up
 * WIFIAlertManager and WIFIOperationManager in the same scope and assigns them to the fragment's
 * lateinit properties, which must therefore happen before the fragment uses them.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceAlertListFragment$$MemberInjector` : MemberInjector<WIFIDeviceAlertListFragment> {
    override fun inject(target: WIFIDeviceAlertListFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.alertManager = scope.getInstance(WIFIAlertManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }

    private val superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()
}
