/*
 * Fills the five lateinit dependencies of WIFIUpdateBedtimePCService from a Toothpick scope,
 * looking each one up by its class. inject has to run before doWork, because reading any of these
 * properties before it is set throws UninitializedPropertyAccessException. Each getInstance call
 * returns whatever binding the scope holds for that class.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIUpdateBedtimePCService$$MemberInjector` : MemberInjector<WIFIUpdateBedtimePCService> {
    override fun inject(
        target: WIFIUpdateBedtimePCService,
        scope: Scope,
    ) {
        target.wifiUpdateConnectedDevicesProvider =
            scope.getInstance(WIFIUpdateConnectedDevicesProvider::class.java)
        target.wifiUpdateConnectedDevicesManager =
            scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.pollManager = scope.getInstance(WIFIPollManager::class.java)
        target.databaseProvider =
            scope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        target.wifiSetupProvider = scope.getInstance(WIFISetupProvider::class.java)
    }
}
