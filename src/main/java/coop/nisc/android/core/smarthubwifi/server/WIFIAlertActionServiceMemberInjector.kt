/*
 * Sets the provider, alert manager and poll manager fields on a WIFIAlertActionService by fetching
 * each type from the given scope; this must happen before doWork reads those lateinit fields.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.smarthubwifi.server.provider.WIFIAlertActionProvider
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIAlertActionService$$MemberInjector` : MemberInjector<WIFIAlertActionService> {
    override fun inject(target: WIFIAlertActionService, scope: Scope) {
        target.alertProvider = scope.getInstance(WIFIAlertActionProvider::class.java)
        target.alertManager = scope.getInstance(WIFIAlertManager::class.java)
        target.pollManager = scope.getInstance(WIFIPollManager::class.java)
    }
}
