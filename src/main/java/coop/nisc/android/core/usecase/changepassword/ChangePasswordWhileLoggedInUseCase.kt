/*
 * Changes a signed-in user's password through the parent class's flow, then reloads the
 * cooperative's configuration and the user's profile. invoke passes the request to the parent's
 * invoke and runs the reload only if that call returns without throwing. resetPassword makes the
 * account server call and does not use the two-factor code.
 */
package coop.nisc.android.core.usecase.changepassword

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class ChangePasswordWhileLoggedInUseCase @Inject constructor(
    preferenceManager: PreferenceManager,
    serviceProviderContext: ServiceProviderContext,
    val configurationManager: ConfigurationManager,
    val accountProvider: AccountProvider,
    val userProfileManager: UserProfileManager,
) : ChangePasswordUseCase(preferenceManager, serviceProviderContext) {

    @Throws(DataProviderException::class)
    override suspend fun invoke(newPassword: String, twoFactorCode: String, requiresTwoFactor: Boolean) {
        super.invoke(newPassword, twoFactorCode, requiresTwoFactor)
        // Skipped when the parent call throws, so a failed change does not trigger a reload.
        initConfigurationData()
    }

    @Throws(DataProviderException::class)
    private suspend fun initConfigurationData() {
        // Clearing comes first, and then the init calls rebuild the configuration, permissions,
        // profile and detail in this order.
        configurationManager.clearCoopConfiguration()
        configurationManager.initCoopConfiguration()
        configurationManager.initUserPermissions()
        userProfileManager.initUserProfile(userId)
        configurationManager.initCoopDetail()
    }

    @Throws(DataProviderException::class)
    override suspend fun resetPassword(newPassword: String, twoFactorCode: String): String {
        val response = accountProvider.changePassword(userId, prevStoredPass, newPassword)
        // A missing status is treated as an empty string.
        return response["status"] ?: ""
    }
}
