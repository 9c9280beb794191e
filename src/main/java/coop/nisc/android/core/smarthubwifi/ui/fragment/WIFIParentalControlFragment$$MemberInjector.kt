/*
 * Fills the @Inject fields of WIFIParentalControlFragment from a Toothpick scope. The BaseFragment
 * injector runs first for inherited fields, then the connected-devices manager and the operation
 * manager are looked up in the same scope and assigned.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIParentalControlFragment$$MemberInjector` : MemberInjector<WIFIParentalControlFragment> {
    private val superMemberInjector = `BaseFragment$$MemberInjector`()

    override fun inject(target: WIFIParentalControlFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.connectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }
}
