/*
 * Builds a BaseUrlProvider for Toothpick: the empty constructor runs first, then the member
 * injector fills its Injector field from the same scope before the instance is returned.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Factory for [BaseUrlProvider]. Toothpick injects the [Injector] into the created provider.
 */
class `BaseUrlProvider$$Factory` : Factory<BaseUrlProvider> {

    private val memberInjector: MemberInjector<BaseUrlProvider> = `BaseUrlProvider$$MemberInjector`()

    override fun createInstance(scope: Scope): BaseUrlProvider {
        val targetScope = getTargetScope(scope)
        return BaseUrlProvider().apply {
            // This must run before the instance is returned, or reading the lateinit injector
            // field in get() would throw.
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
