/*
 * Builds BudgetBillingUnenrollFragment instances for Toothpick. createInstance constructs the
 * fragment with its no-argument constructor, then passes it to the member injector so its @Inject
 * fields are filled from the given scope. The scope is used unchanged because no scope annotation
 * applies.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `BudgetBillingUnenrollFragment$$Factory` : Factory<BudgetBillingUnenrollFragment> {
    private val memberInjector: MemberInjector<BudgetBillingUnenrollFragment> = `BudgetBillingUnenrollFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): BudgetBillingUnenrollFragment {
        val targetScope = getTargetScope(scope)
        return BudgetBillingUnenrollFragment().apply {
            memberInjector.inject(this, targetScope)
        }
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope
}
