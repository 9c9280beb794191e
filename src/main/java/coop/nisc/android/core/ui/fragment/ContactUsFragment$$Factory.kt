/*
 * Builds ContactUsFragment instances for a Toothpick scope: createInstance calls the no-argument
 * constructor, then has the member injector fill the fragment's @Inject fields before returning
 * it.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ContactUsFragment$$Factory` : Factory<ContactUsFragment> {
    override fun createInstance(scope: Scope): ContactUsFragment {
        val targetScope = getTargetScope(scope)
        val target = ContactUsFragment()
        memberInjector.inject(target, targetScope)
        return target
    }

    /**
     * With both scope flags false, the fragment is not tied to a scope, and each createInstance
     * call yields a new fragment.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector: MemberInjector<ContactUsFragment> = `ContactUsFragment$$MemberInjector`()

    /**
     * No scope of its own is named, so injection uses whatever scope the caller passed.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
