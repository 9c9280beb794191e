/*
 * Contract for one place holding the access token, its expiry and the full OAuthData, which
 * OAuthRepository switches between.
 */
package coop.nisc.android.core.repository.oauth

import coop.nisc.android.core.server.response.OAuthData

interface OAuthStorage {
    fun getOAuthToken(userId: String): String?

    fun getOAuthTokenExpiration(): Long?

    fun getOAuthData(userId: String): OAuthData?

    fun setOAuthData(oAuthData: OAuthData, userId: String)

    fun clearOAuthData()
}
