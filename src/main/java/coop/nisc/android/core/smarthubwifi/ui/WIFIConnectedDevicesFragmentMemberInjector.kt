/*
 * Fills the @Inject fields of WIFIConnectedDevicesFragment from a Toothpick scope. BaseFragment's
 * fields are set first through its own injector, then the bus and the two WIFI managers are taken
 * from the same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui

import com.squareup.otto.Bus
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesFragment$$MemberInjector` : MemberInjector<WIFIConnectedDevicesFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment>
    override fun inject(target: WIFIConnectedDevicesFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.bus = scope.getInstance(Bus::class.java)
        target.wifiUpdateConnectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.operationManager = scope.getInstance(WIFIOperationManager::class.java)
    }

    init {
        // The base injector is created once per injector instance and reused on every inject call.
        superMemberInjector = `BaseFragment$$MemberInjector`()
    }
}
