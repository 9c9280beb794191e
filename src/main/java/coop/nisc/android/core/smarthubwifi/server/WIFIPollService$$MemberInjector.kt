/*
 * Sets a WIFIPollService's provider and manager fields from a Toothpick scope; the factory runs it
 * right after constructing the service.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.server.provider.WIFIPollProvider
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIPollService$$MemberInjector` : MemberInjector<WIFIPollService> {
    override fun inject(wifiPollService: WIFIPollService, scope: Scope) {
        // Both fields are lateinit in the service, so reading either before this runs throws.
        wifiPollService.wifiPollProvider = scope.getInstance(WIFIPollProvider::class.java)
        wifiPollService.wifiPollManager = scope.getInstance(WIFIPollManager::class.java)
    }
}
