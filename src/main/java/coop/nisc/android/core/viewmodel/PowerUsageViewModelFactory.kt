/*
 * Builds a PowerUsageViewModel for Toothpick: createInstance constructs a new instance on every
 * call and then has the member injector fill its two lateinit dependencies. No scope annotation is
 * declared, so the instance is built against whatever scope is passed in.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// toothpick factory
class `PowerUsageViewModel$$Factory` : Factory<PowerUsageViewModel> {
    private val memberInjector: MemberInjector<PowerUsageViewModel> = `PowerUsageViewModel$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): PowerUsageViewModel {
        val targetScope = getTargetScope(scope)
        val instance = PowerUsageViewModel()
        memberInjector.inject(instance, targetScope)
        return instance
    }
}
