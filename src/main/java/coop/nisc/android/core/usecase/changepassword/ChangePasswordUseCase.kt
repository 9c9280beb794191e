/*
 * Changes the password by encrypting the new password locally, asking the subclass's resetPassword
 * for a result string, then turning that string into success or a DataProviderException. The
 * encryption key comes from the registered email and the current domain, and the salt comes from
 * provider preferences. Only a SUCCESS result writes the new ciphertext under "password" and
 * clears the global logged-out flag; every other result throws.
 */
package coop.nisc.android.core.usecase.changepassword

import android.content.SharedPreferences
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto

/**
 * This use case is responsible for changing the user's password.
 * It handles encryption, storing the password, and parsing results.
 */
abstract class ChangePasswordUseCase(
    val preferenceManager: PreferenceManager,
    val serviceProviderContext: ServiceProviderContext
) {

    /**
     * Decrypts the stored ciphertext with the same key and salt used for new passwords; a missing
     * entry is read as an empty string.
     */
    protected val prevStoredPass: String
        get() {
            val encryptedPass = preferences.getString("password", "")
            return UtilCrypto.secureDecrypt(encryptedPass, keyPassword, salt)
        }

    protected val userId: String
        get() = preferences.getRegisteredEmail().orEmpty()

    private val preferences: SharedPreferences
        get() = preferenceManager.providerPreferences

    private val globalPrefs: SharedPreferences
        get() = preferenceManager.globalPreferences

    /**
     * A missing salt removes the stored password and throws INVALID_ENCRYPTION, so every caller
     * that needs the salt fails.
     */
    private val salt: String
        get() = preferences.getString("passwordSalt", null) ?: run {
            preferences.edit().remove("password").apply()
            throw DataProviderException("INVALID_ENRYPTION", ResultCode.INVALID_ENCRYPTION)
        }

    /**
     * Depends on userId, which falls back to an empty string when no email is registered.
     */
    private val keyPassword: String
        get() = UtilAuth.generateKeyPassword(userId, serviceProviderContext.currentDomain)

    /**
     * Subclasses return a result string that handleResult compares against ChangePasswordResult
     * names, such as "SUCCESS".
     */
    protected abstract suspend fun resetPassword(newPassword: String, twoFactorCode: String = ""):String

    /**
     * Invokes the change password logic.
     *
     * @param newPassword The new password.
     * @param twoFactorCode The 2FA code.
     * @param requiresTwoFactor Whether two-factor authentication is required; if so, an unrecognised status is reported as is.
     */
    open suspend operator fun invoke(newPassword: String, twoFactorCode: String = "",requiresTwoFactor:Boolean = false) {
        // Encrypting first means a missing salt throws before resetPassword is ever called.
        val newEncryptedPassword = encryptNewPassword(newPassword)
        val resultString = resetPassword(newPassword, twoFactorCode)

        handleResult(newEncryptedPassword, resultString,requiresTwoFactor)
    }

    private fun handleResult(newEncryptedPassword: String, resultString: String, requiresTwoFactor:Boolean = false) {
        when {
            // The comparison uses the exact enum name, so a lower-case "success" falls through to
            // the else branch.
            resultString == ChangePasswordResult.SUCCESS.toString() -> {
                storePassword(newEncryptedPassword)
                // Flags the application to reload its configuration after the change.
                NiscMobileApplication.shouldRefreshConfig = true
            }

            resultString == ChangePasswordResult.ERROR.toString() -> {
                throw DataProviderException(resultString, ResultCode.ERROR)
            }

            resultString == ChangePasswordResult.MISSING_FIELDS.toString() -> {
                throw DataProviderException(resultString, ResultCode.MISSING_FIELDS)
            }

            resultString == ChangePasswordResult.SAME_QUESTION.toString() -> {
                throw DataProviderException(resultString, ResultCode.SAME_QUESTION)
            }

            resultString == ChangePasswordResult.INVALID.toString() -> {
                throw DataProviderException(resultString, ResultCode.INVALID)
            }

            resultString == ChangePasswordResult.NOT_FOUND.toString() -> {
                throw DataProviderException(resultString, ResultCode.NOT_FOUND)
            }

            resultString == ChangePasswordResult.VALIDATION_ERROR.toString() -> {
                throw DataProviderException(resultString, ResultCode.VALIDATION_ERROR)
            }

            else -> {
                // An unrecognised string becomes the message only when two-factor is required;
                // otherwise a fixed generic message with code 999 is thrown.
                if (requiresTwoFactor)
                    throw DataProviderException(resultString, ResultCode.INVALID_AUTH)
                else
                    throw DataProviderException("An Error has occurred while changing password, please try again later!", 999)
             }

        }
    }

    private fun encryptNewPassword(newPassword: String): String {
        return UtilCrypto.secureEncrypt(newPassword, keyPassword, salt)
    }

    /**
     * Both writes use apply, so they are queued rather than committed before this method returns.
     */
    private fun storePassword(newEncryptedPassword: String) {
        preferences.edit().putString("password", newEncryptedPassword).apply()
        globalPrefs.edit().putBoolean("globallyLoggedOut", false).apply()
    }

    private enum class ChangePasswordResult {
        SUCCESS,
        ERROR,
        MISSING_FIELDS,
        SAME_QUESTION,
        INVALID,
        NOT_FOUND,
        VALIDATION_ERROR
    }
}
