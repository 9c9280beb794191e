/*
 * Sets the injected fields of SelectAccountForBudgetBillingFragment from a Toothpick scope. It
 * runs the BaseListFragment injector first, so inherited members are filled in before the
 * AccountRepository is looked up from the same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.database.repository.AccountRepository

import toothpick.MemberInjector
import toothpick.Scope

class `SelectAccountForBudgetBillingFragment$$MemberInjector` : MemberInjector<SelectAccountForBudgetBillingFragment> {
    private var superMemberInjector: MemberInjector<BaseListFragment> =
        `BaseListFragment$$MemberInjector`()

    override fun inject(
        target: SelectAccountForBudgetBillingFragment,
        scope: Scope
    ) {
        superMemberInjector.inject(target, scope)
        target.accountRepository = scope.getInstance(AccountRepository::class.java)
    }
}
