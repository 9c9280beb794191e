package coop.nisc.android.core.server.response

import com.google.gson.annotations.SerializedName

/**
 * Token response of the support-login authorization server (OAuth 2.0 token endpoint).
 * expiresIn is the token lifetime in seconds from now.
 */
data class NiscSupportLoginTokenResponse(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("refresh_token")
    val refreshToken: String = "",
    @SerializedName("expires_in")
    val expiresIn: Long = 0L
)
