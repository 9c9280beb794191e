/*
 * Fills the three injected fields of a WIFIHideConnectedDeviceService by looking up each
 * dependency type in the supplied scope and assigning the result directly.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIHideConnectedDeviceService$$MemberInjector` : MemberInjector<WIFIHideConnectedDeviceService> {

    /**
     * The service reads these fields only while doing its work, so they must be assigned before
     * any work runs.
     */
    override fun inject(target: WIFIHideConnectedDeviceService, scope: Scope) {
        target.updateConnectedDevicesProvider = scope.getInstance(WIFIUpdateConnectedDevicesProvider::class.java)
        target.updateConnectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.databaseProvider = scope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
    }
}
