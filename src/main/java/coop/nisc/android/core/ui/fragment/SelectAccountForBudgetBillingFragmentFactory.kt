/*
 * Builds SelectAccountForBudgetBillingFragment for Toothpick. createInstance calls the no-argument
 * constructor, then runs the member injector with the given scope, so accountRepository and the
 * base class members are set before the fragment is returned. The scope is passed through
 * unchanged, and both annotation checks report false.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectAccountForBudgetBillingFragment$$Factory` : Factory<SelectAccountForBudgetBillingFragment> {
    private var memberInjector: MemberInjector<SelectAccountForBudgetBillingFragment> =
        `SelectAccountForBudgetBillingFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): SelectAccountForBudgetBillingFragment {
        val fragment = SelectAccountForBudgetBillingFragment()
        val memberScope = getTargetScope(scope)
        memberInjector.inject(fragment, memberScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
