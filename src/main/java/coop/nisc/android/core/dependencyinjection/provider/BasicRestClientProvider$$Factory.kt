/*
 * Toothpick factory for BasicRestClientProvider that pulls the Application, OkHttpClient, Gson and
 * PreferenceManager from the requesting scope and passes them to the constructor.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.preference.PreferenceManager
import okhttp3.OkHttpClient
import toothpick.Factory
import toothpick.Scope

class `BasicRestClientProvider$$Factory` : Factory<BasicRestClientProvider> {
    /**
     * Returns the scope unchanged, so every dependency is resolved from the scope that asked for
     * the provider.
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

    override fun createInstance(scope: Scope): BasicRestClientProvider {
        val targetScope = getTargetScope(scope)
        val app = targetScope.getInstance(Application::class.java)
        // The client and the Gson instance are whatever the scope binds for those types.
        val httpClient = targetScope.getInstance(OkHttpClient::class.java)
        val gson = targetScope.getInstance(Gson::class.java)
        val preferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        return BasicRestClientProvider(app, httpClient, gson, preferenceManager)
    }
}
