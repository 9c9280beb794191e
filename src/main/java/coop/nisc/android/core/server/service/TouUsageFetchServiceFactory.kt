/*
 * Builds TouUsageFetchService instances for Toothpick, using the given scope directly and filling
 * the injected fields through the member injector.
 */
package coop.nisc.android.core.server.service

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TouUsageFetchService$$Factory` : Factory<TouUsageFetchService> {
    private val memberInjector: MemberInjector<TouUsageFetchService> = `TouUsageFetchService$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Fields are injected right after construction, so callers get a ready service.
     */
    override fun createInstance(scope: Scope): TouUsageFetchService {
        val subScope = getTargetScope(scope)
        val service = TouUsageFetchService()
        memberInjector.inject(service, subScope)
        return service
    }
}
