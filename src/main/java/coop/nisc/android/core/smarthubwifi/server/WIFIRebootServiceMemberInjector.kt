/*
 * Fills the three @Inject fields of WIFIRebootService with instances looked up in the given
 * Toothpick scope. This must run before doWork, because reading a lateinit field that was never
 * set throws.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.server.provider.WIFIRebootProvider

import toothpick.MemberInjector
import toothpick.Scope

class `WIFIRebootService$$MemberInjector` : MemberInjector<WIFIRebootService> {
    override fun inject(target: WIFIRebootService, scope: Scope) {
        target.wifiRebootProvider =
            scope.getInstance(WIFIRebootProvider::class.java)
        target.wifiRebootManager =
            scope.getInstance(WIFIRebootManager::class.java)
        target.wifiPollManager =
            scope.getInstance(WIFIPollManager::class.java)
    }
}
