/*
 * Builds an AddEmailContactFragment for a toothpick Scope: createInstance makes the fragment with
 * its no-argument constructor and hands it to the member injector, which fills the injected fields
 * from the scope passed in, since getTargetScope returns it unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AddEmailContactFragment$$Factory` : Factory<AddEmailContactFragment> {

    private val memberInjector: MemberInjector<AddEmailContactFragment> = `AddEmailContactFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): AddEmailContactFragment {
        val targetScope = getTargetScope(scope)
        val fragment = AddEmailContactFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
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
