/*
 * Toothpick factory for PhoneContactFragment: createInstance builds a fragment with no arguments
 * and injects its fields in the given scope, which getTargetScope returns unchanged. Both
 * annotation checks return false, so no scope binding or singleton reuse applies.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PhoneContactFragment$$Factory` : Factory<PhoneContactFragment> {

    private var memberInjector: MemberInjector<PhoneContactFragment> = `PhoneContactFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): PhoneContactFragment {
        val currentScope = getTargetScope(scope)

        val fragment = PhoneContactFragment()
        memberInjector.inject(fragment, currentScope)

        return fragment
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
