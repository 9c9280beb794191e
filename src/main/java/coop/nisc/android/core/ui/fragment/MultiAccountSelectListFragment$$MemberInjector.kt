/*
 * Fills the injected fields of a MultiAccountSelectListFragment from a Toothpick scope. The
 * BaseListFragment injector runs first, so inherited fields are set before the CoopConfiguration
 * and AccountRepository instances are looked up and assigned.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `MultiAccountSelectListFragment$$MemberInjector` : MemberInjector<MultiAccountSelectListFragment> {

    private val superMemberInjector = `BaseListFragment$$MemberInjector`()

    override fun inject(target: MultiAccountSelectListFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
        target.accountRepository = scope.getInstance(AccountRepository::class.java)
    }
}
