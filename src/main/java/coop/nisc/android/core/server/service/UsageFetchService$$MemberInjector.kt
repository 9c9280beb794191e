/*
 * Fills the seven injected fields of a UsageFetchService from a Toothpick scope, and the factory
 * calls it right after constructing the service.
 */
package coop.nisc.android.core.server.service

import android.content.SharedPreferences

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.MeterSummaryProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider

import toothpick.MemberInjector
import toothpick.Scope

class `UsageFetchService$$MemberInjector` : MemberInjector<UsageFetchService> {

    /**
     * Each field is looked up in the given scope by its class. Every target field is lateinit, so
     * the service cannot read any of them before this has run. The order of the assignments does
     * not matter, since none depends on another.
     */
    override fun inject(target: UsageFetchService, scope: Scope) {
        target.configurationManager = scope.getInstance(ConfigurationManager::class.java)
        target.usageFetchManager = scope.getInstance(UsageFetchManager::class.java)
        target.sharedPreferences = scope.getInstance(SharedPreferences::class.java)
        target.serverReadingProvider = scope.getInstance(ServerIntervalReadingProvider::class.java)
        target.meterSummaryProvider = scope.getInstance(MeterSummaryProvider::class.java)
        target.databaseReadingProvider = scope.getInstance(DatabaseIntervalReadingProvider::class.java)
        target.accountRetrievalModel = scope.getInstance(AccountRetrievalModel::class.java)
    }
}
