/*
 * Fills the five @Inject fields of WIFIPauseConnectedDeviceService by asking the given Toothpick
 * scope for an instance of each field's type.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIPauseConnectedDeviceService$$MemberInjector` : MemberInjector<WIFIPauseConnectedDeviceService> {

    /**
     * No assignment reads another field, so their order is free. Each lateinit field must be set
     * before the service uses it, or reading it throws UninitializedPropertyAccessException.
     */
    override fun inject(target: WIFIPauseConnectedDeviceService, scope: Scope) {
        target.updateConnectedDevicesProvider = scope.getInstance(WIFIUpdateConnectedDevicesProvider::class.java)
        target.updateConnectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
        target.pollManager = scope.getInstance(WIFIPollManager::class.java)
        target.cpeConfigurationRetrievalModel = scope.getInstance(CpeConfigurationRetrievalModel::class.java)
        target.wifiSetupProvider = scope.getInstance(WIFISetupProvider::class.java)
    }
}
