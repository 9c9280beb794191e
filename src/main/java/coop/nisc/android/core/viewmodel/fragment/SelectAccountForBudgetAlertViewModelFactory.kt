/*
 * Builds SelectAccountForBudgetAlertViewModel for Toothpick: createInstance calls the no-argument
 * constructor, then passes the new object to the member injector, which fills its three @Inject
 * fields from the scope. Both annotation checks return false, so the factory declares no scope
 * binding or singleton.
 */
package coop.nisc.android.core.viewmodel.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix
class `SelectAccountForBudgetAlertViewModel$$Factory` : Factory<SelectAccountForBudgetAlertViewModel> {
    private var memberInjector: MemberInjector<SelectAccountForBudgetAlertViewModel> = `SelectAccountForBudgetAlertViewModel$$MemberInjector`()

    override fun createInstance(scope: Scope): SelectAccountForBudgetAlertViewModel {
        // The caller's scope is used unchanged for injection.
        val targetScope = getTargetScope(scope)
        val model = SelectAccountForBudgetAlertViewModel()
        memberInjector.inject(model, targetScope)
        return model
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
