/*
 * Toothpick factory for GsonProvider that resolves a GsonBuilder from the requesting scope and
 * passes it to the constructor; both annotation checks return false.
 */
package coop.nisc.android.core.dependencyinjection.provider

import com.google.gson.GsonBuilder
import toothpick.Factory
import toothpick.Scope

class `GsonProvider$$Factory` : Factory<GsonProvider> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): GsonProvider {
        val targetScope = getTargetScope(scope)
        // The one builder resolved here backs every Gson the provider later creates.
        val builder = targetScope.getInstance(GsonBuilder::class.java)
        return GsonProvider(builder)
    }
}
