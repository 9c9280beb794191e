/*
 * Builds UserRegisterFragment for Toothpick. createInstance uses the no-argument constructor, so
 * no arguments Bundle is set. It then fills the injected fields through the member injector in the
 * scope it was given. Both annotation checks return false, so the instance is not tied to a scope
 * or kept as a singleton.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this factory by its class name
class `UserRegisterFragment$$Factory` : Factory<UserRegisterFragment> {
    private val memberInjector: MemberInjector<UserRegisterFragment> = `UserRegisterFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): UserRegisterFragment {
        val targetScope = getTargetScope(scope)
        val instance = UserRegisterFragment()

        memberInjector.inject(instance, targetScope)

        return instance
    }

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
