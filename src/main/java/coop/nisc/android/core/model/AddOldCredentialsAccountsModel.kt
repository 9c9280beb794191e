package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.registration.SimpleRegistrationSubmission
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

/**
 * Model using a RegistrationProvider for adding accounts with old credentials.
 *
 */
class AddOldCredentialsAccountsModel @Inject constructor(val provider: RegistrationProvider) {

    /**
     * Adds an account using a RegistrationProvider and old credentials.
     *
     * @param registration the old credentials registration
     * @return the provider's response
     * @throws DataProviderException if anything goes wrong
     */
    @Throws(DataProviderException::class)
    fun add(registration: SimpleRegistrationSubmission): String {
        // Uses the provider's old-credentials path rather than register. Exceptions from the
        // provider are not caught here.
        return provider.registerOldCredentials(registration)
    }
}
