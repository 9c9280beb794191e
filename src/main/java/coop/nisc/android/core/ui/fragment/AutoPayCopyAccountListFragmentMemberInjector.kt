/*
 * Fills the injected fields of AutoPayCopyAccountListFragment from a Toothpick scope. The
 * BaseListFragment injector runs first, and then the account controller, preferences and
 * configuration are looked up by class in the same scope.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `AutoPayCopyAccountListFragment$$MemberInjector` :
    MemberInjector<AutoPayCopyAccountListFragment> {
    private val superMemberInjector: MemberInjector<BaseListFragment> = `BaseListFragment$$MemberInjector`()

    override fun inject(target: AutoPayCopyAccountListFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.accountRetrievalController =
            scope.getInstance(AccountRetrievalModelController::class.java)
        target.preferences = scope.getInstance(SharedPreferences::class.java)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
