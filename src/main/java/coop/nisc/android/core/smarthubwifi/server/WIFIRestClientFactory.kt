/*
 * Builds a WIFIRestClient for the Toothpick injector by resolving each of the client's five
 * constructor dependencies from the scope it is given. getTargetScope returns that same scope, and
 * both annotation checks report false, so the factory declares no scope or singleton binding of
 * its own.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context

import com.google.gson.Gson

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager

import okhttp3.OkHttpClient

import toothpick.Factory
import toothpick.Scope

class `WIFIRestClient$$Factory` : Factory<WIFIRestClient> {
    override fun createInstance(scope: Scope): WIFIRestClient {
        // The target scope is resolved once and reused for every lookup below.
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(
            Context::class.java
        )
        val httpClient = targetScope.getInstance(
            OkHttpClient::class.java
        )
        val gson =
            targetScope.getInstance(Gson::class.java)
        val serviceProviderContext =
            targetScope.getInstance(ServiceProviderContext::class.java)
        val preferenceManager =
            targetScope.getInstance(PreferenceManager::class.java)
        // The argument order must follow the constructor: context, httpClient, gson,
        // serviceProviderContext, preferenceManager.
        return WIFIRestClient(
            context,
            httpClient,
            gson,
            serviceProviderContext,
            preferenceManager
        )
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
