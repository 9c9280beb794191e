package coop.nisc.android.core.repository.oauth

import android.content.SharedPreferences

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.server.response.OAuthData
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto

/**
 * Tokens are encrypted with a password built from the user id and current domain, so a different
 * user or domain cannot decrypt them.
 */
object NiscSupportOAuthStorage : OAuthStorage {
    override fun getOAuthToken(userId: String): String? {
        // If we don't find a salt, we don't have a valid key
        val salt = providerPreferences.getString("niscSupportLoginSalt", null)
                ?: return null
        val encryptedToken = providerPreferences.getString("niscSupportLoginAccessToken", null)
        // The decrypted token will be null if something went wrong decrypting, such as an invalid key
        return UtilCrypto.secureDecrypt(encryptedToken, getKeyPassword(userId), salt)
    }

    override fun getOAuthTokenExpiration(): Long? {
        // A missing expiration reads as -1 and is reported as null; any stored value of zero or
        // more is returned as is.
        val expiration = providerPreferences.getLong("niscSupportLoginTokenExpiration", -1)
        return if (expiration < 0) null else expiration
    }

    override fun getOAuthData(userId: String): OAuthData? {
        // If we don't find a salt, we don't have a valid key
        val salt = providerPreferences.getString("niscSupportLoginSalt", null)
                ?: return null
        val encryptedAccessToken = providerPreferences.getString("niscSupportLoginAccessToken", null)
        // Here a missing expiration reads as 0, and 0 is what makes the result null below.
        val expiration = providerPreferences.getLong("niscSupportLoginTokenExpiration", 0)
        val encryptedRefreshToken = providerPreferences.getString("niscSupportLoginRefreshToken", null)
        // The decrypted tokens will be null if something went wrong decrypting, such as an invalid key
        val accessToken = UtilCrypto.secureDecrypt(encryptedAccessToken, getKeyPassword(userId), salt)
        val refreshToken = UtilCrypto.secureDecrypt(encryptedRefreshToken, getKeyPassword(userId), salt)
        // All three parts must be present; one failed decryption or a missing expiration discards
        // the whole result.
        return if (accessToken != null && refreshToken != null && expiration != 0L) {
            OAuthData(accessToken, expiration, refreshToken, null)
        } else null

    }

    /**
     * Reusing the stored salt keeps earlier ciphertext consistent; a new salt is generated only
     * when none is stored.
     */
    override fun setOAuthData(oAuthData: OAuthData, userId: String) {
        // Find existing salt or create a new one if we don't find one
        val salt = providerPreferences.getString("niscSupportLoginSalt", null)
                ?: UtilCrypto.getSalt()
        val encryptedAccessToken = UtilCrypto.secureEncrypt(oAuthData.accessToken, getKeyPassword(userId), salt)
        val encryptedRefreshToken = UtilCrypto.secureEncrypt(oAuthData.refreshToken, getKeyPassword(userId), salt)
        // The salt is written in the same edit as the tokens, so a later read never pairs these
        // tokens with another salt.
        providerPreferences.edit()
                .putString("niscSupportLoginAccessToken", encryptedAccessToken)
                .putLong("niscSupportLoginTokenExpiration", oAuthData.expiration)
                .putString("niscSupportLoginRefreshToken", encryptedRefreshToken)
                .putString("niscSupportLoginSalt", salt)
                .apply()
    }

    override fun clearOAuthData() {
        providerPreferences.edit()
                .remove("niscSupportLoginAccessToken")
                .remove("niscSupportLoginTokenExpiration")
                .remove("niscSupportLoginRefreshToken")
                .remove("niscSupportLoginSalt")
                .apply()
    }

    /**
     * Looked up on each access rather than held, since this object outlives any one injector
     * scope.
     */
    private val providerPreferences: SharedPreferences
        get() = SmartHubToothpick.getInjector().getInstance(SharedPreferences::class.java)

    private val serviceProviderContext: ServiceProviderContext
        get() = SmartHubToothpick.getInjector().getInstance(ServiceProviderContext::class.java)

    /**
     * The same user id must be passed on read and write; any other value yields a different
     * password and a null decryption.
     */
    private fun getKeyPassword(phoneNumber: String): String {
        return UtilAuth.generateKeyPassword(phoneNumber, serviceProviderContext.getCurrentDomain())
    }
}
