package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.extensions.preferences.registeredEmail
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.util.UtilAuth2
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Rest Client that adds basic authorization header to the requests.
 */
class SecuredBasicAuthRestClientProvider @Inject constructor(
    val app: Application,
    val preferenceManager: PreferenceManager,
    val basicRestClient: RestClient,
    val serviceProviderContext: ServiceProviderContext,
    val httpClient: OkHttpClient,
    val gson: Gson
) : Provider<RestClient> {

    override fun get(): RestClient {
        val providerPreferences = preferenceManager.providerPreferences
        // A missing "user" entry is filled from the registered email before the header is built,
        // so the header can use it.
        if (providerPreferences.getString("user", null) == null) {
            // set the user from the registered email if it is not set already
            providerPreferences.edit().putString("user", providerPreferences.registeredEmail).apply()
        }
        return try {
            // append the authorization header to the request
            val basicAuthHeaderValue = UtilAuth2.getBasicAuthHeaderValue(providerPreferences, serviceProviderContext)
            // newBuilder shares the injected client's pool and settings, and adding the
            // interceptor leaves the injected client unchanged.
            val client = httpClient.newBuilder()
                .addNetworkInterceptor { chain ->
                    val request = chain.request()
                    val newRequest = request
                        .newBuilder()
                        .header("Authorization", basicAuthHeaderValue)
                        .build()
                    chain.proceed(newRequest)
                }.build()
            // A new RestClient is built on every get, and the header value is fixed when that
            // client is built.
            RestClient(app, client, gson, preferenceManager)
        } catch (e: IllegalStateException) {
            // without a basic authorization header value, fall back to the basic client
            Logger.e(DefaultModule::class.java, e.message ?: "")
            // The fallback is the injected basic client, so those requests go out without an
            // Authorization header.
            basicRestClient
        }
    }
}
