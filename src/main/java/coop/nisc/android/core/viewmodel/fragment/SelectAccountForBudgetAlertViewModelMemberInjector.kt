/*
 * Fills the three lateinit @Inject fields of SelectAccountForBudgetAlertViewModel by looking up
 * each type in the given Toothpick scope.
 */
package coop.nisc.android.core.viewmodel.fragment

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves member injectors by the "$$MemberInjector" class name suffix
class `SelectAccountForBudgetAlertViewModel$$MemberInjector` : MemberInjector<SelectAccountForBudgetAlertViewModel> {
    /**
     * This must run before initializeWith, because loadData reads configuration, preferenceManager
     * and accountRetrievalModel.
     */
    override fun inject(target: SelectAccountForBudgetAlertViewModel, scope: Scope) {
        target.accountRetrievalModel = scope.getInstance(AccountRetrievalModel::class.java)
        target.preferenceManager = scope.getInstance<PreferenceManager>(PreferenceManager::class.java)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
