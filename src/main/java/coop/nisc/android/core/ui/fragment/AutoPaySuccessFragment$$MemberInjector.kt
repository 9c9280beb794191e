/*
 * Fills the injected fields of AutoPaySuccessFragment from a Toothpick scope. inject runs the
 * BaseFragment injector first, so inherited fields are set before the configuration and the
 * account controller are fetched from the same scope and assigned.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `AutoPaySuccessFragment$$MemberInjector` :
    MemberInjector<AutoPaySuccessFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()


    override fun inject(target: AutoPaySuccessFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
        target.controller = scope.getInstance(AccountRetrievalModelController::class.java)
    }
}
