/*
 * Creates BudgetBillingEnrollFragment instances for Toothpick: each call builds a new fragment
 * with the no-argument constructor, then fills its injected fields through the member injector in
 * the scope passed in, which getTargetScope returns unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `BudgetBillingEnrollFragment$$Factory` : Factory<BudgetBillingEnrollFragment> {

    private val memberInjector: MemberInjector<BudgetBillingEnrollFragment> =
            `BudgetBillingEnrollFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): BudgetBillingEnrollFragment {
        val targetScope = getTargetScope(scope)
        val budgetBillingEnrollFragment = BudgetBillingEnrollFragment()
        memberInjector.inject(budgetBillingEnrollFragment, targetScope)
        return budgetBillingEnrollFragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks return false, so the fragment is neither tied to a scope nor cached
     * as a singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
