/*
 * Creates a CoopConfigurationProvider with its empty constructor, then has the member injector set
 * its ConfigurationManager from the same scope before returning it.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `CoopConfigurationProvider$$Factory` : Factory<CoopConfigurationProvider> {

    private val memberInjector: MemberInjector<CoopConfigurationProvider> = `CoopConfigurationProvider$$MemberInjector`()

    override fun createInstance(scope: Scope): CoopConfigurationProvider {
        val targetScope = getTargetScope(scope)
        return CoopConfigurationProvider().apply {
            // Injection must come before any use, since get() reads the lateinit
            // configurationManager field.
            memberInjector.inject(this, targetScope)
        }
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
