/*
 * Declares the server operations for registration: finding the applicable security fields,
 * registering, checking and resetting passwords, recovering an email, and removing a registration
 * by user, account or customer. Every method except the two register calls takes a SystemOfRecord,
 * and each one declares DataProviderException for Java callers.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.pojo.registration.EmailRetrieval
import coop.nisc.android.core.pojo.registration.PasswordSubmission
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.pojo.registration.SimpleRegistrationSubmission
import coop.nisc.android.core.pojo.registration.UserPasswordResetResponse
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.response.DataProviderException

interface RegistrationProvider {
    /**
     * Account number and last name are required here, while email may be null.
     */
    @Throws(DataProviderException::class)
    fun getAvailableSecurityFields(
        accountNumber: String, lastName: String, email: String?,
        systemOfRecord: SystemOfRecord,
    ): AvailableSecurityFields

    @Throws(DataProviderException::class)
    fun register(registration: RegistrationSubmission): String

    /**
     * Validation and reset take the same PasswordSubmission and SystemOfRecord pair; only reset
     * may return null.
     */
    @Throws(DataProviderException::class)
    fun validatePasswordSubmission(
        passwordSubmission: PasswordSubmission,
        systemOfRecord: SystemOfRecord,
    ): GenericStatus

    @Throws(DataProviderException::class)
    fun resetPassword(
        passwordSubmission: PasswordSubmission,
        systemOfRecord: SystemOfRecord,
    ): UserPasswordResetResponse?

    @Throws(DataProviderException::class)
    fun recoverEmail(emailRetrieval: EmailRetrieval, systemOfRecord: SystemOfRecord): String?

    @Throws(DataProviderException::class)
    fun removeAccountRegistration(
        username: String, personalAccountNumber: Long,
        systemOfRecord: SystemOfRecord,
    )

    /**
     * Removal calls return nothing, so a failure can show up only as a thrown
     * DataProviderException.
     */
    @Throws(DataProviderException::class)
    fun removeUserRegistration(username: String, systemOfRecord: SystemOfRecord)

    @Throws(DataProviderException::class)
    fun removeCustomerRegistration(
        username: String, customerNumber: Long,
        systemOfRecord: SystemOfRecord,
    )

    /**
     * Unlike the other calls, this one takes no SystemOfRecord and returns a non-null String.
     */
    @Throws(DataProviderException::class)
    fun registerOldCredentials(registration: SimpleRegistrationSubmission): String
}
