/*
 * Changes an expired password during registration by sending the user id, the previously stored
 * password, the new password and the two-factor code to the account server, then returning the
 * status it reports.
 */
package coop.nisc.android.core.usecase.changepassword

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.registration.ExpiredPasswordSubmission
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class ChangePasswordWhileRegisteringUseCase @Inject constructor(
    preferenceManager: PreferenceManager,
    serviceProviderContext: ServiceProviderContext,
    val accountProvider: AccountProvider
) : ChangePasswordUseCase(preferenceManager, serviceProviderContext) {
    @Throws(DataProviderException::class)
    override suspend fun resetPassword(newPassword: String, twoFactorCode: String): String {
        // Unlike the logged-in path, this submission carries the two-factor code.
        val submission = ExpiredPasswordSubmission(
            userId, prevStoredPass, newPassword, twoFactorCode
        )


        // Returns the response's status as it is, with no empty-string fallback like the one in
        // the logged-in path.
        return accountProvider.changePasswordTwoFactor(submission).status
    }
}
