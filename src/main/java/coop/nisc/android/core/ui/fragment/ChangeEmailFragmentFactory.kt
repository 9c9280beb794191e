/*
 * Toothpick factory that builds a ChangeEmailFragment and fills its injected fields through its
 * member injector, using the scope it is given.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ChangeEmailFragment$$Factory` : Factory<ChangeEmailFragment> {

    private val memberInjector: MemberInjector<ChangeEmailFragment> = `ChangeEmailFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): ChangeEmailFragment {
        val targetScope = getTargetScope(scope)
        val fragment = ChangeEmailFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * The target scope is the one passed in, since the factory declares no scope annotation and no
     * singleton provision.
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
