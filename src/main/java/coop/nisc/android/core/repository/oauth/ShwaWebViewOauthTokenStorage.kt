/*
 * Keeps a web login response JSON string in the provider preferences, accepting only text that
 * parses to an OAuthLoginResponse with a non-blank authorizationToken.
 */
package coop.nisc.android.core.repository.oauth

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.OAuthLoginResponse

object ShwaWebViewOauthTokenStorage {
    private const val WEB_LOGIN_RESPONSE_JSON_KEY = "webOauthLoginResponseJson"

    /**
     * Resolved from the injector on first use, so the injector must be ready before any method
     * here runs.
     */
    val preferenceManager: PreferenceManager by lazy {
        SmartHubToothpick.getInjector().getInstance(PreferenceManager::class.java)
    }

    val providerPreferences: SharedPreferences
        get() = preferenceManager.getProviderPreferences()

    fun setLoginResponseJson(loginResponseJson: String) {
        // Rejected input is dropped silently, leaving any earlier saved value in place.
        if (!isOauthLoginResponseJson(loginResponseJson)) {
            return
        }

        providerPreferences.edit()
            .putString(WEB_LOGIN_RESPONSE_JSON_KEY, loginResponseJson)
            .apply()
    }

    fun getLoginResponseJson(): String {
        return providerPreferences
            .getString(WEB_LOGIN_RESPONSE_JSON_KEY, "") ?: ""
    }

    fun clear() {
        providerPreferences.edit()
            .remove(WEB_LOGIN_RESPONSE_JSON_KEY)
            .apply()
    }

    private fun isOauthLoginResponseJson(json: String): Boolean {
        return try {
            val oauthLoginResponse = Gson().fromJson(json, OAuthLoginResponse::class.java)
            // Gson gives null for empty input, so the safe call turns that into false; malformed
            // JSON throws JsonSyntaxException and also yields false.
            !oauthLoginResponse?.authorizationToken.isNullOrBlank()
        } catch (e: JsonSyntaxException) {
            false
        }
    }
}
