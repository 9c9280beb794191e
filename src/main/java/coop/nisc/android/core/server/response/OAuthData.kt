/*
 * Holds an access token, its expiration and an optional refresh token, built from either a login
 * response or a support token response.
 */
package coop.nisc.android.core.server.response

class OAuthData(
    val accessToken: String = "",
    val expiration: Long = 0,
    val refreshToken: String?,
    val oAuthLoginResponse: OAuthLoginResponse?
) {

    constructor(oAuthLoginResponse: OAuthLoginResponse) : this(
        oAuthLoginResponse.authorizationToken ?: "",
        oAuthLoginResponse.expiration ?: 0,
        null,
        oAuthLoginResponse
    )

    /**
     * Expiration becomes absolute epoch seconds: with the clock at 1000 s and expiresIn 3600, it
     * is 4600.
     */
    constructor(tokenResponse: NiscSupportLoginTokenResponse) : this(
        tokenResponse.accessToken,
        System.currentTimeMillis() / 1000 + tokenResponse.expiresIn,
        tokenResponse.refreshToken,
        null
    )
}
