/*
 * Hands out WIFIRestClient instances through the javax.inject Provider interface, building a new
 * one on every get call from the same injected OkHttpClient and Gson, with no authorization header
 * added.
 */
package coop.nisc.android.core.smarthubwifi.dependencyinjection.provider

import android.app.Application

import com.google.gson.Gson

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.OkHttpClient

class WIFIRestClientProvider @Inject constructor(
    val app: Application,
    val preferenceManager: PreferenceManager,
    val serviceProviderContext: ServiceProviderContext,
    val httpClient: OkHttpClient,
    val gson: Gson
) :
    Provider<WIFIRestClient> {

    override fun get(): WIFIRestClient {
        // The argument order here differs from this class's constructor: the HTTP client and Gson
        // come before the context and preferences.
        return WIFIRestClient(
            app,
            httpClient,
            gson,
            serviceProviderContext,
            preferenceManager
        )
    }
}
