/*
 * Fills each lateinit dependency of TouUsageFetchService from a Toothpick scope. The fields must
 * be set before onHandleWork runs, because reading an unset lateinit field throws.
 */
package coop.nisc.android.core.server.service

import coop.nisc.android.core.model.modelcontroller.NetMeterModelController
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider

import toothpick.MemberInjector
import toothpick.Scope

class `TouUsageFetchService$$MemberInjector` : MemberInjector<TouUsageFetchService> {
    /**
     * Each field is resolved by its class from the scope. A type the scope cannot supply makes
     * getInstance fail, which leaves later fields unset.
     */
    override fun inject(target: TouUsageFetchService, scope: Scope) {
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.usageFetchManager = scope.getInstance(UsageFetchManager::class.java)
        target.configurationManager = scope.getInstance(ConfigurationManager::class.java)
        target.intervalReadingProvider = scope.getInstance(DatabaseIntervalReadingProvider::class.java)
        target.touReadingProvider = scope.getInstance(DatabaseTouReadingProvider::class.java)
        target.serverReadingProvider = scope.getInstance(ServerIntervalReadingProvider::class.java)
        target.netMeterModelController = scope.getInstance(NetMeterModelController::class.java)
    }
}
