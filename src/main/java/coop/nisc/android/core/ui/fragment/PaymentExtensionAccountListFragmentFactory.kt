/*
 * A Toothpick factory that creates the fragment and runs its member injector in the scope it is
 * given, so configuration and preferences are set before the fragment is returned. It reports no
 * scope annotations, so each call returns a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PaymentExtensionAccountListFragment$$Factory` : Factory<PaymentExtensionAccountListFragment> {
    private val memberInjector: MemberInjector<PaymentExtensionAccountListFragment> =
        `PaymentExtensionAccountListFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): PaymentExtensionAccountListFragment {
        val targetScope = getTargetScope(scope)
        val fragment = PaymentExtensionAccountListFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * Returns the caller's scope unchanged, so injection happens in that scope.
     */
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
