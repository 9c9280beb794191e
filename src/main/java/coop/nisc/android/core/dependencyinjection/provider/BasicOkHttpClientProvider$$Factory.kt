/*
 * Toothpick factory for BasicOkHttpClientProvider that resolves its two constructor arguments from
 * the requesting scope.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import coop.nisc.android.core.preference.PreferenceManager
import toothpick.Factory
import toothpick.Scope

class `BasicOkHttpClientProvider$$Factory` : Factory<BasicOkHttpClientProvider> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks return false, so the provider declares neither a scope nor a
     * singleton-in-scope binding.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): BasicOkHttpClientProvider {
        val targetScope = getTargetScope(scope)
        // The arguments are fetched in the constructor's order, app first and then
        // preferenceManager.
        val app = targetScope.getInstance(Application::class.java)
        val preferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        return BasicOkHttpClientProvider(app, preferenceManager)
    }
}
