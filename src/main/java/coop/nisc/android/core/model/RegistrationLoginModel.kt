/*
 * Passes an authentication request to AccountProvider's basic-auth login and returns the
 * LoginResponse it produces.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.LoginResponse
import javax.inject.Inject

class RegistrationLoginModel @Inject constructor(val accountProvider: AccountProvider) {

    /**
     * No handling is added here: any DataProviderException from the provider reaches the caller
     * directly.
     */
    @Throws(DataProviderException::class)
    fun login(authenticationRequest: AuthenticationRequest): LoginResponse {
        return accountProvider.basicAuthLogin(authenticationRequest)
    }
}
