/*
 * Supplies an OkHttpClient whose cookies persist through the PreferenceManager and whose requests
 * pass through a gzip network interceptor.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import coop.nisc.android.core.pojo.Cookie.PersistentCookieJar
import coop.nisc.android.core.preference.PreferenceManager
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Basic Http client -- NOT Secure
 */
class BasicOkHttpClientProvider @Inject constructor(
    val app: Application,
    val preferenceManager: PreferenceManager
) : Provider<OkHttpClient> {

    /**
     * Provides OkHttpClient
     *
     * @return OkHttpClient
     */
    override fun get(): OkHttpClient {
        // Each call builds a new client with its own cookie jar object, so clients handed out
        // earlier keep separate jars over the same preferences.
        return OkHttpClient.Builder()
            .cookieJar(PersistentCookieJar(preferenceManager))
            .addNetworkInterceptor(OkHttpClientProvider.GzipRequestInterceptor())
            .build()
    }
}
