/*
 * Builds a RestClient whose OkHttp client puts an OAuth bearer Authorization header on every
 * request, or hands back the injected basic RestClient when no token exists. Toothpick member
 * injection must fill every lateinit field before get() runs. getAuthHeaderValue signals a missing
 * token by throwing IllegalStateException, and get() catches it and logs it.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import com.google.gson.Gson
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.oauth.OAuthRepository
import coop.nisc.android.core.server.RestClient
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * Secured Rest client. Authorizes every request with the OAuth bearer token and falls back to the
 * basic Rest client when no token is available.
 */
class SecuredOAuthRestClientProvider : Provider<RestClient> {

    @Inject
    lateinit var app: Application

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var basicRestClient: RestClient

    @Inject
    lateinit var httpClient: OkHttpClient

    @Inject
    lateinit var oAuthDataSource: OAuthRepository

    @Inject
    lateinit var gson: Gson

    override fun get(): RestClient {
        return try {
            // The header value is read once here and captured by the interceptor, so a client
            // built now keeps this token; a later token needs another get() call.
            val authHeaderValue = getAuthHeaderValue()
            // newBuilder keeps the injected client's settings and shares its connection pool and
            // dispatcher, while adding the interceptor only to the copy.
            val oauthHttpClient = httpClient.newBuilder()
                .addNetworkInterceptor { chain ->
                    val authorizedRequest = chain.request().newBuilder()
                        .header("Authorization", authHeaderValue)
                        .build()
                    // header() replaces any Authorization value already on the request rather than
                    // adding a second one.
                    chain.proceed(authorizedRequest)
                }
                .build()

            RestClient(app, oauthHttpClient, gson, preferenceManager)
        } catch (e: IllegalStateException) {
            // A null exception message is logged as an empty string.
            Logger.e(DefaultModule::class.java, e.message ?: "")
            // Only IllegalStateException falls back; other exceptions from building the client
            // propagate to the caller.
            basicRestClient
        }
    }

    private fun getAuthHeaderValue(): String {
        val token = oAuthDataSource.getOAuthToken()
        if (token == null) {
            throw IllegalStateException("OAuth token is not available for creating secured Rest client")
        } else {
            // A token "abc" gives "Bearer abc"; the token is interpolated with its toString form.
            return "Bearer $token"
        }
    }
}
