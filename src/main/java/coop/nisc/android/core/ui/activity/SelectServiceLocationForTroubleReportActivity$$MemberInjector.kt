/*
 * Fills the injected fields of SelectServiceLocationForTroubleReportActivity from a Toothpick
 * scope.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.accounts.AccountRetrievalModel
import toothpick.MemberInjector
import toothpick.Scope

class `SelectServiceLocationForTroubleReportActivity$$MemberInjector` :
    MemberInjector<SelectServiceLocationForTroubleReportActivity> {

    private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

    override fun inject(target: SelectServiceLocationForTroubleReportActivity, scope: Scope) {
        // The BaseActivity injector runs first so inherited fields are set before this class's own
        // field; the AccountRetrievalModel then comes from the same scope.
        superMemberInjector.inject(target, scope)

        val accountRetrievalModel: AccountRetrievalModel =
            scope.getInstance(AccountRetrievalModel::class.java)
        target.accountRetrievalModel = accountRetrievalModel
    }

}
