/*
 * Builds an Injector by asking the requesting scope for its Scope binding and wrapping that
 * instance.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.Factory
import toothpick.Scope

class `Injector$$Factory` : Factory<Injector> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): Injector {
        val targetScope = getTargetScope(scope)
        // The Scope resolved here depends on the scope that requested the Injector.
        val instance = targetScope.getInstance(Scope::class.java)
        return Injector(instance)
    }
}
