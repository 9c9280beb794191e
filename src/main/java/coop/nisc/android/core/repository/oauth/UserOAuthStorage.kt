/*
 * Persists the user access token, its expiry and the login response JSON in shared preferences
 * under fixed keys, fetching the preferences from the injector on each access. setOAuthData writes
 * all three in one edit and clearOAuthData removes all three. getOAuthData rebuilds OAuthData only
 * when both the token and the login response are present.
 */
package coop.nisc.android.core.repository.oauth

import android.content.SharedPreferences

import com.google.gson.Gson

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.server.response.OAuthData
import coop.nisc.android.core.server.response.OAuthLoginResponse

object UserOAuthStorage : OAuthStorage {
    private const val OAUTH_TOKEN_KEY = "oauthToken"
    private const val OAUTH_TOKEN_EXPIRATION_KEY = "oauthTokenExpiration"
    private const val OAUTH_LOGIN_RESPONSE_JSON_KEY = "oauthLoginResponseJson"

    private val gson = Gson()

    private val providerPreferences: SharedPreferences
        get() = SmartHubToothpick.getInjector().getInstance(SharedPreferences::class.java)

    /**
     * userId plays no part; there is one stored token.
     */
    override fun getOAuthToken(userId: String) = providerPreferences.getString(OAUTH_TOKEN_KEY, null)

    override fun getOAuthTokenExpiration(): Long? = providerPreferences
        .getLong(OAUTH_TOKEN_EXPIRATION_KEY, -1)
        .takeIf { it >= 0 }

    fun getUserOAuthLoginResponse(): OAuthLoginResponse? =
        providerPreferences.getString(OAUTH_LOGIN_RESPONSE_JSON_KEY, null)
            ?.let { gson.fromJson(it, OAuthLoginResponse::class.java) }

    override fun getOAuthData(userId: String): OAuthData? {
        val oauthToken = providerPreferences.getString(OAUTH_TOKEN_KEY, null)
        val oAuthTokenExpiration = providerPreferences.getLong(OAUTH_TOKEN_EXPIRATION_KEY, 0)
        val oAuthLoginResponse = getUserOAuthLoginResponse()
        // Returns null unless both token and login response exist; a missing expiry reads as 0
        // here and the refresh token is always null.
        return if (oauthToken == null || oAuthLoginResponse == null) {
            null
        } else {
            OAuthData(
                accessToken = oauthToken,
                expiration = oAuthTokenExpiration,
                refreshToken = null,
                oAuthLoginResponse = oAuthLoginResponse
            )
        }
    }

    override fun setOAuthData(oAuthData: OAuthData, userId: String) {
        val oAuthLoginResponseJson = Gson().toJson(oAuthData.oAuthLoginResponse)
        providerPreferences.edit()
            .putString(OAUTH_TOKEN_KEY, oAuthData.accessToken)
            .putLong(OAUTH_TOKEN_EXPIRATION_KEY, oAuthData.expiration)
            .putString(OAUTH_LOGIN_RESPONSE_JSON_KEY, oAuthLoginResponseJson)
            .apply()
    }

    override fun clearOAuthData() {
        providerPreferences.edit()
            .remove(OAUTH_TOKEN_KEY)
            .remove(OAUTH_TOKEN_EXPIRATION_KEY)
            .remove(OAUTH_LOGIN_RESPONSE_JSON_KEY)
            .apply()
    }
}
