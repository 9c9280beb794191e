/*
 * Builds MakeAPaymentHomeFragment instances for Toothpick. createInstance calls the no-argument
 * constructor and then has the member injector fill the injected fields from the scope. Because no
 * scope annotation is reported, the caller's scope is used unchanged and no singleton is kept.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MakeAPaymentHomeFragment$$Factory` : Factory<MakeAPaymentHomeFragment> {

    private val memberInjector: MemberInjector<MakeAPaymentHomeFragment> = `MakeAPaymentHomeFragment$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): MakeAPaymentHomeFragment {
        val currentScope = getTargetScope(scope)
        val fragment = MakeAPaymentHomeFragment()
        memberInjector.inject(fragment, currentScope)
        return fragment
    }
}
