/*
 * Fills the four @Inject fields of WIFISettingsService from a Toothpick scope. The factory calls
 * this right after construction, so the lateinit fields are set before doWork reads them.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.server.provider.WIFISettingsProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsService$$MemberInjector` : MemberInjector<WIFISettingsService> {
    override fun inject(target: WIFISettingsService, scope: Scope) {

        target.wifiSetupProvider = scope.getInstance(WIFISetupProvider::class.java)
        target.wifiSettingsProvider = scope.getInstance(WIFISettingsProvider::class.java)
        target.wifiSettingsManager = scope.getInstance(WIFISettingsManager::class.java)
        target.wifiPollManager = scope.getInstance(WIFIPollManager::class.java)
    }
}
