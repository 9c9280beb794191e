package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ManageRegisteredAccountsFragment$$Factory` : Factory<ManageRegisteredAccountsFragment> {

    // Delegate to the member injector so injected members are filled in.
    private var memberInjector: MemberInjector<ManageRegisteredAccountsFragment> =
        `ManageRegisteredAccountsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): ManageRegisteredAccountsFragment {
        val targetScope = getTargetScope(scope)
        // The fragment is created directly and then has its members filled in, so preferences is
        // unset until inject returns.
        val fragment = ManageRegisteredAccountsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        // We always inject the members with the current scope
        return scope
    }

    /**
     * Returning false means the fragment is not tied to a scope annotation, so a new instance is
     * made for every request.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
