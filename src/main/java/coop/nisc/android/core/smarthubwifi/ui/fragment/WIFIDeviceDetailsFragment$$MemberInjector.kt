/*
 * Fills WIFIDeviceDetailsFragment's injected fields from a Toothpick scope. It runs the
 * BaseFragment injector first, then looks up the connected-devices manager and the operation
 * manager in that same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceDetailsFragment$$MemberInjector` :
    MemberInjector<WIFIDeviceDetailsFragment> {

    private var superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()

    override fun inject(
        target: WIFIDeviceDetailsFragment,
        scope: Scope
    ) {
        // Superclass fields are injected first, so base setup is complete before the subclass
        // fields are assigned.
        superMemberInjector.inject(target, scope)
        target.updateConnectedDeviceManager =
            scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.operationManager =
            scope.getInstance(WIFIOperationManager::class.java)

    }

}
