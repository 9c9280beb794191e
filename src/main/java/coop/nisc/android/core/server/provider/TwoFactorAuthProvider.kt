/*
 * Declares the two-factor operations, nearly all keyed by a user name: checking whether two-factor
 * applies, storing, verifying and deleting a contact, handling a TOTP code, resending a code and
 * fetching login text.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.server.response.DataProviderException

interface TwoFactorAuthProvider {
    @Throws(DataProviderException::class)
    fun requiresTwoFactor(user: String, isLogin: Boolean): Boolean

    @Throws(DataProviderException::class)
    fun getTwoFactorContact(user: String): TwoFactorContact?

    @Throws(DataProviderException::class)
    fun saveContact(user: String, twoFactorContact: TwoFactorContact)

    /**
     * Both verification calls report their outcome as a Boolean.
     */
    @Throws(DataProviderException::class)
    fun verifyContact(user: String, verificationCode: String): Boolean

    /**
     * This is the only call that takes no user, and its code may be null.
     */
    @Throws(DataProviderException::class)
    fun getTOTPCode(): String?

    @Throws(DataProviderException::class)
    fun saveAndVerifyTOTP(user: String, verificationCode: String, twoFactorContact: TwoFactorContact): Boolean

    /**
     * resendCode returns nothing, so failure can show up only as a thrown DataProviderException.
     */
    @Throws(DataProviderException::class)
    fun resendCode(user: String)

    @Throws(DataProviderException::class)
    fun getTwoFactorLoginMessage(user: String): String?

    @Throws(DataProviderException::class)
    fun deleteContact(primaryUserId: String, secondaryUserId: String?, twoFactorContact: TwoFactorContact?)
}
