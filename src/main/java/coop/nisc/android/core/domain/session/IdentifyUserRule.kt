/*
 * Stores a new user identity and, if crash reporting is on, sends that user's id and the current
 * domain to Crashlytics. invoke switches to the injected default dispatcher. It updates the
 * repository before it configures Crashlytics, so an exception from updateUserIdentity skips the
 * Crashlytics step. ClearUserIdentityRule resets the same user id and domain key.
 */
package coop.nisc.android.core.domain.session

import com.google.firebase.crashlytics.FirebaseCrashlytics
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.pojo.authentication.UserIdentity
import coop.nisc.android.core.repository.appconfig.AppConfigurationRepository
import coop.nisc.android.core.repository.user.UserIdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Updates the user identity.
 */
class IdentifyUserRule @Inject constructor(
    private val serviceProviderContext: ServiceProviderContext,
    private val userIdentityRepository: UserIdentityRepository,
    private val appConfigurationRepository: AppConfigurationRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Obtained once when the rule is constructed and shared by every invocation.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    suspend operator fun invoke(userIdentity: UserIdentity) = withContext(defaultDispatcher) {
        userIdentityRepository.updateUserIdentity(userIdentity)

        configureCrashlyticsForUser(userIdentity)
    }

    /**
     * If crash reporting is enabled, sets the userId in FirebaseCrashlytics.
     *
     * @param userIdentity The [UserIdentity] whose userId is reported to Firebase Crashlytics.
     */
    private suspend fun configureCrashlyticsForUser(userIdentity: UserIdentity) {
        // Checked on every call; when false, neither the userId nor the domain is sent.
        val crashReportingEnabled = appConfigurationRepository.getCrashReportingEnabled()
        if (crashReportingEnabled) {
            crashlytics.setUserId(userIdentity.userId)
            // Unlike the clear rule, this passes currentDomain as it is, with no fallback value.
            crashlytics.setCustomKey(
                CUSTOM_KEY_DOMAIN,
                serviceProviderContext.currentDomain,
            )
        }
    }

    private companion object {
        /**
         * Crashlytics custom key holding the current domain.
         */
        const val CUSTOM_KEY_DOMAIN = "domain"
    }
}
