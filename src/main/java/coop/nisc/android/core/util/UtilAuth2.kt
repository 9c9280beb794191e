/*
 * Builds an HTTP Basic authorization header value from the username and encrypted password held in
 * provider preferences. The password is decrypted with a key derived from the username and the
 * current domain, together with a stored salt. If decryption fails its authentication tag check,
 * the password is migrated to the new encryption, the re-encrypted value is written back and the
 * header is built from the recovered plaintext. Every failure surfaces as IllegalStateException.
 */
package coop.nisc.android.core.util

import android.content.SharedPreferences
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.module.DefaultModule
import coop.nisc.android.core.log.impl.Logger
import javax.crypto.AEADBadTagException
import okhttp3.Credentials

class UtilAuth2 {
    companion object {
        @Throws(IllegalStateException::class)
        fun getBasicAuthHeaderValue(providerPreferences: SharedPreferences, serviceProviderContext: ServiceProviderContext): String {
            val username = providerPreferences.getString("user", null).orEmpty()
            val encryptedPassword = providerPreferences.getString("password", null)
            // orEmpty turns a missing user into an empty string, so an absent or empty user or
            // password stops here before any key is derived.
            if (UtilString.isNullOrEmpty(username) || UtilString.isNullOrEmpty(encryptedPassword)) {
                throw IllegalStateException("Username and/or password is not available for creating secured Rest client.")
            }

            val passwordSalt = providerPreferences.getString("passwordSalt", null)
            val passwordKey = UtilAuth.generateKeyPassword(username, serviceProviderContext.currentDomain)

            if (passwordSalt == null) {
                // Dropping the unsalted password means later calls fail at the missing-password
                // check above until a new password is stored.
                providerPreferences.edit().remove("password").apply()
                throw IllegalStateException("Salt is null, password has not yet been securely encrypted")
            }

            return try {
                Credentials.basic(username, UtilCrypto.secureDecrypt(encryptedPassword, passwordKey, passwordSalt))
            } catch (e: Exception) {
                // Only a bad authentication tag triggers migration; any other decryption error
                // falls through to the generic failure below.
                if (e is AEADBadTagException) {
                    Logger.d(DefaultModule::class.java, "Migrating password to new encryption")
                    try {
                        val pair = UtilCrypto.migratePasswordEncryption(encryptedPassword, passwordKey, passwordSalt)
                        val password = pair.plaintext
                        val newEncryptedPassword = pair.encrypted
                        providerPreferences.edit().putString("password", newEncryptedPassword).apply()
                        return Credentials.basic(username, password)
                    } catch (ex: Exception) {
                        throw IllegalStateException("Could not migrate password")
                    }
                }

                throw IllegalStateException("Could not decrypt password")
            }
        }
    }
}
