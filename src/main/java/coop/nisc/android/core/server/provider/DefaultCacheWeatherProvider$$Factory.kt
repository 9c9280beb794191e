/*
 * Builds DefaultCacheWeatherProvider for Toothpick by getting a NiscMobileRoomDatabaseProvider
 * from the given scope and passing it to the constructor.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `DefaultCacheWeatherProvider$$Factory` : Factory<DefaultCacheWeatherProvider> {
    override fun createInstance(scope: Scope): DefaultCacheWeatherProvider {
        return DefaultCacheWeatherProvider(getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * With both flags false, the binding is neither singleton nor scoped, so each request creates
     * a new instance.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
