/*
 * Removes the stored user identity and, if crash reporting is on, resets the Crashlytics user id
 * and domain key. invoke runs on the injected default dispatcher. It clears the repository before
 * it touches Crashlytics, so an exception from clearCurrentUser leaves Crashlytics unchanged.
 */
package coop.nisc.android.core.domain.session

import com.google.firebase.crashlytics.FirebaseCrashlytics
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.repository.appconfig.AppConfigurationRepository
import coop.nisc.android.core.repository.user.UserIdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearUserIdentityRule @Inject constructor(
    private val serviceProviderContext: ServiceProviderContext,
    private val userIdentityRepository: UserIdentityRepository,
    private val appConfigurationRepository: AppConfigurationRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Fetched once when the rule is constructed and reused on every call.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    suspend operator fun invoke() = withContext(defaultDispatcher) {
        userIdentityRepository.clearCurrentUser()
        clearCrashlyticsUserId()
    }

    /**
     * If crash reporting is enabled, clears the userId in FirebaseCrashlytics.
     */
    private suspend fun clearCrashlyticsUserId() {
        // Read again on every call, so a changed setting applies to the next clear; when false,
        // Crashlytics is left as it is.
        val crashReportingEnabled = appConfigurationRepository.getCrashReportingEnabled()
        if (crashReportingEnabled) {
            crashlytics.setUserId(EMPTY_USER_ID)
            // When currentDomain is null, the domain key gets EMPTY_USER_ID instead.
            crashlytics.setCustomKey(CUSTOM_KEY_DOMAIN, serviceProviderContext.currentDomain ?: EMPTY_USER_ID)
        }
    }

    private companion object {
        const val EMPTY_USER_ID = ""

        /**
         * Crashlytics custom key holding the current domain.
         */
        const val CUSTOM_KEY_DOMAIN = "domain"
    }
}
