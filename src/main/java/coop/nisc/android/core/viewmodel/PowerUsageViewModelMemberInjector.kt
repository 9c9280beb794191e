/*
 * Fills PowerUsageViewModel's two lateinit fields from a Toothpick scope; the factory calls inject
 * right after construction, so both dependencies are set before any loader runs.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import toothpick.MemberInjector
import toothpick.Scope

// toothpick member injector
class `PowerUsageViewModel$$MemberInjector` : MemberInjector<PowerUsageViewModel> {
    override fun inject(target: PowerUsageViewModel, scope: Scope) {
        target.accountRetrievalModel = scope.getInstance(AccountRetrievalModel::class.java)
        target.intervalReadingProvider = scope.getInstance(DefaultDatabaseIntervalReadingProvider::class.java)
    }
}
