/*
 * Supplies WIFIRestClient instances whose every request carries a Bearer token kept in provider
 * preferences. Each get call first checks the stored refresh time. When that time has expired, it
 * renews the token by one of two routes: a non-member refresh-token exchange, or a member route
 * that refreshes the OAuth token and then logs in to the Wi-Fi service. The renewed values are
 * written to preferences before the token is read, so the new client uses them.
 */
package coop.nisc.android.core.smarthubwifi.dependencyinjection.provider

import android.app.Application

import com.google.gson.Gson

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberRefreshPayload
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.util.UtilAuth

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.OkHttpClient

class WIFISecuredRestClientProvider @Inject constructor(
    val app: Application,
    val preferenceManager: PreferenceManager,
    val serviceProviderContext: ServiceProviderContext,
    val httpClient: OkHttpClient,
    val gson: Gson,
    val accountProvider: AccountProvider,
    val wifiSetupProvider: WIFISetupProvider,
    val configurationManager: ConfigurationManager
) : Provider<WIFIRestClient> {

    override fun get(): WIFIRestClient {

        // Refresh the wifi token first when it is expired
        val latestRefreshTime =
            preferenceManager.getProviderPreferences().getLong("wifiTokenLatestRefreshTime", 0L)
        // A missing timestamp reads as 0, and UtilAuth decides expiry from the current time and
        // that last refresh time. The refresh calls return their responses directly inside get, so
        // any exception they throw leaves get without building a client.
        if (UtilAuth.ussTokenExpired(System.currentTimeMillis(), latestRefreshTime)) {

            if (configurationManager.getCoopDetail().isNonMember) {
                refreshNonMemberToken()
            } else {
                refreshMemberToken()
            }
        }

        // This is read after any refresh so the new value is used. The interceptor captures this
        // string once, so the client keeps sending it even if preferences change later.
        val wifiToken =
            preferenceManager.getProviderPreferences().getString("wifiToken", "")

        // newBuilder leaves the injected client unchanged, and header replaces any Authorization
        // header already on the request.
        val client = httpClient.newBuilder()
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                    .newBuilder()
                    .header("Authorization", "Bearer ${wifiToken}")
                    .build()
                return@addNetworkInterceptor chain.proceed(request)
            }
            .build()

        return WIFIRestClient(
            app,
            client,
            gson,
            serviceProviderContext,
            preferenceManager
        )
    }

    private fun refreshNonMemberToken() {
        val refreshToken =
            preferenceManager.getProviderPreferences().getString("wifiRefreshToken", "")
        // Only this route stores a new refresh token along with the access token. The refresh time
        // is written last, after both tokens.
        val response = wifiSetupProvider.nonMemberRefreshToken(
            NonMemberRefreshPayload(refreshToken.orEmpty())
        )
        preferenceManager.getProviderPreferences().edit()
            .putString("wifiToken", response.accessToken).apply()
        preferenceManager.getProviderPreferences().edit()
            .putString("wifiRefreshToken", response.refreshToken).apply()
        preferenceManager.getProviderPreferences().edit()
            .putLong("wifiTokenLatestRefreshTime", System.currentTimeMillis()).apply()
    }

    private fun refreshMemberToken() {
        val oauthToken = preferenceManager.getProviderPreferences().getString("oauthToken", "")
        // The OAuth token is renewed first because its new value is what memberLogin exchanges for
        // the Wi-Fi token. A null expiration is stored as 0.
        val response = accountProvider.oAuthRefreshToken(oauthToken)
        preferenceManager.getProviderPreferences().edit()
            .putString("oauthToken", response.authorizationToken).apply()
        preferenceManager.getProviderPreferences().edit()
            .putLong("oauthTokenExpiration", response.expiration ?: 0L).apply()
        val wifiToken =
            wifiSetupProvider.memberLogin(MemberLoginPayload(response.authorizationToken.orEmpty()))
                ?.accessToken.orEmpty()
        preferenceManager.getProviderPreferences().edit()
            .putString("wifiToken", wifiToken).apply()
        preferenceManager.getProviderPreferences().edit()
            .putLong("wifiTokenLatestRefreshTime", System.currentTimeMillis()).apply()
    }
}
