/*
 * Toothpick factory for SecuredBasicAuthRestClientProvider that resolves all six constructor
 * arguments from the requesting scope, including a plain RestClient that the provider returns when
 * it cannot build an authorized one.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.RestClient
import okhttp3.OkHttpClient
import toothpick.Factory
import toothpick.Scope

class `SecuredBasicAuthRestClientProvider$$Factory` : Factory<SecuredBasicAuthRestClientProvider> {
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

    override fun createInstance(scope: Scope): SecuredBasicAuthRestClientProvider {
        val targetScope = getTargetScope(scope)
        val app = targetScope.getInstance(Application::class.java)
        val preferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        // The unnamed RestClient binding from this scope becomes the fallback client.
        val basicRestClient = targetScope.getInstance(RestClient::class.java)
        val serviceProviderContext = targetScope.getInstance(ServiceProviderContext::class.java)
        // This OkHttpClient is the base client to which the provider adds the authorization
        // interceptor.
        val httpClient = targetScope.getInstance(OkHttpClient::class.java)
        val gson = targetScope.getInstance(Gson::class.java)
        return SecuredBasicAuthRestClientProvider(
            app,
            preferenceManager,
            basicRestClient,
            serviceProviderContext,
            httpClient,
            gson
        )
    }
}
