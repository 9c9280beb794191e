/*
 * Sets the service's three injected fields by looking each type up in the given Toothpick scope.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIUpdateConnectedDevicesService$$MemberInjector` :
    MemberInjector<WIFIUpdateConnectedDevicesService> {
    /**
     * Until this runs, those lateinit fields are unset, and any access to them in doWork would
     * throw.
     */
    override fun inject(target: WIFIUpdateConnectedDevicesService, scope: Scope) {
        target.updateConnectedDevicesProvider =
            scope.getInstance(WIFIUpdateConnectedDevicesProvider::class.java)
        target.updateConnectedDevicesManager =
            scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.databaseProvider =
            scope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
    }
}
