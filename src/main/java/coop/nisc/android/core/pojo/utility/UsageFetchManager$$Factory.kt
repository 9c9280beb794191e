/*
 * Builds UsageFetchManager instances for Toothpick by resolving a Context and a Bus and passing
 * them to the constructor. Both annotation checks return false, so no scope binding or singleton
 * caching is declared here.
 */
package coop.nisc.android.core.pojo.utility

import android.content.Context

import com.squareup.otto.Bus

import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by its class name.
class `UsageFetchManager$$Factory` : Factory<UsageFetchManager> {
    override fun createInstance(scope: Scope): UsageFetchManager {

        val targetScope: Scope = getTargetScope(scope)
        val context: Context = targetScope.getInstance(Context::class.java)
        val bus: Bus = targetScope.getInstance(Bus::class.java)

        return UsageFetchManager(context, bus)
    }

    /**
     * The requesting scope is returned unchanged, so dependencies come from whichever scope asks
     * for the instance.
     */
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
