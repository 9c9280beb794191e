/*
 * Builds a WeatherRetrievalModel for the Toothpick injector: createInstance resolves the target
 * scope, pulls a Context, a CacheWeatherProvider and a WeatherProvider from it, and passes them to
 * the constructor in that order.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.server.provider.CacheWeatherProvider
import coop.nisc.android.core.server.provider.WeatherProvider

import toothpick.Factory
import toothpick.Scope

class `WeatherRetrievalModel$$Factory` : Factory<WeatherRetrievalModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WeatherRetrievalModel {
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(Context::class.java)
        val cacheProvider = targetScope.getInstance(CacheWeatherProvider::class.java)
        val weatherProvider = targetScope.getInstance(WeatherProvider::class.java)
        return WeatherRetrievalModel(context, cacheProvider, weatherProvider)
    }

    /**
     * Both annotation checks return false, and getTargetScope returns the scope unchanged, so
     * dependencies are resolved from whatever scope the caller passes.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
