/*
 * Creates GsonWeatherConsumer objects for Toothpick, passing the Gson resolved from the given
 * scope to the constructor. The factory reports no scope or singleton annotation.
 */
package coop.nisc.android.core.server.consumer

import com.google.gson.Gson

import toothpick.Factory
import toothpick.Scope

class `GsonWeatherConsumer$$Factory` : Factory<GsonWeatherConsumer> {
    override fun createInstance(scope: Scope): GsonWeatherConsumer {
        val targetScope = getTargetScope(scope)
        val gson = targetScope.getInstance(Gson::class.java)
        return GsonWeatherConsumer(gson)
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
