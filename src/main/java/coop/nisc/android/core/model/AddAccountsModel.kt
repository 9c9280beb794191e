package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject

/**
 * Model using a RegistrationProvider for adding accounts.
 *
 */
class AddAccountsModel @Inject constructor(val provider: RegistrationProvider) {

    /**
     * Adds an account using a RegistrationProvider.
     *
     * @param registration the registration
     * @return the provider's response
     * @throws DataProviderException if anything goes wrong
     */
    @Throws(DataProviderException::class)
    fun add(registration: RegistrationSubmission): String {
        // Passes straight to the provider. Any DataProviderException it throws reaches the caller
        // uncaught.
        return provider.register(registration)
    }
}
