/*
 * Builds UsageFetchService instances for Toothpick: createInstance constructs the service and has
 * the member injector fill its injected fields from the scope it was given. No scope or singleton
 * annotation is reported, so each call yields a new instance.
 */
package coop.nisc.android.core.server.service

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageFetchService$$Factory` : Factory<UsageFetchService> {

    private val memberInjector: MemberInjector<UsageFetchService> = `UsageFetchService$$MemberInjector`()

    override fun createInstance(scope: Scope): UsageFetchService {
        val targetScope = getTargetScope(scope)
        val usageFetchService = UsageFetchService()
        memberInjector.inject(usageFetchService, targetScope)
        return usageFetchService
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
