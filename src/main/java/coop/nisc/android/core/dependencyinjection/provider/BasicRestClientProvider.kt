/*
 * Wraps the injected Application, OkHttpClient, Gson and PreferenceManager into a RestClient on
 * request.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.RestClient
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Rest Client -- NOT Secure
 */
class BasicRestClientProvider @Inject constructor(
    val app: Application,
    val httpClient: OkHttpClient,
    val gson: Gson,
    val preferenceManager: PreferenceManager) : Provider<RestClient> {

    /**
     * Provides RestClient
     *
     * @return RestClient
     */
    override fun get(): RestClient {
        // Each call creates a new RestClient, but all of them are built from the same injected
        // objects.
        return RestClient(app, httpClient, gson, preferenceManager)
    }
}
