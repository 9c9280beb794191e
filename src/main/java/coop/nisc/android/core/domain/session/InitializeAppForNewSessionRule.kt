/*
 * Runs the post-sign-in setup as one suspend call on the default dispatcher, in a fixed order. The
 * current user's registered e-mail is read first, because both the session start and the stored
 * preference use it. The global logout flag is cleared, and the notification pull is queued. The
 * ticket and outage caches are emptied last, so the caller resumes only after every step has run.
 */
package coop.nisc.android.core.domain.session

import android.content.Context
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.model.LoginModel
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.server.cache.TroubleTicketInMemCache
import coop.nisc.android.core.server.service.NotificationService
import coop.nisc.android.core.util.IntentFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Prepares the app for a session that was just signed in, the same steps a password login takes
 * before opening the home screen: the signed-in user's session is loaded as [LoginModel.initSession]
 * loads it, the pending logout is dropped, the user name is stored, an unfinished e-mail change is
 * forgotten, the notifications are refetched and the cached tickets and outages are cleared.
 */
class InitializeAppForNewSessionRule @Inject constructor(
    private val appContext: Context,
    private val preferenceManager: PreferenceManager,
    private val loginModel: LoginModel,
    private val userIdentityRepository: UserIdentityRepository,
    private val troubleTicketInMemCache: TroubleTicketInMemCache,
    private val outagesInMemCache: OutagesInMemCache,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * withContext moves the repository read and the preference write off the calling thread and
     * suspends the caller until the block ends.
     */
    suspend operator fun invoke() = withContext(defaultDispatcher) {
        // The registered e-mail serves as the user name everywhere below.
        val userName = userIdentityRepository.getCurrentUser().registeredEmail
        loginModel.initSession(userName)
        NiscMobileApplication.setShouldLogout(false)

        // The stored user name is what marks the app as signed in (NiscMobileApplication.shouldLogout).
        preferenceManager.providerPreferences.edit().putString(USER, userName).putBoolean(CHANGE_EMAIL_IN_PROGRESS, false).apply()

        // Forces a notification refetch for the new session.
        NotificationService.enqueueWork(appContext, IntentFactory.getPullNotificationIntent(appContext, true))

        // Emptied so the new session doesn't show tickets or outages that were loaded before it.
        troubleTicketInMemCache.clear()
        outagesInMemCache.clear()
    }

    private companion object {
        /**
         * Preference keys that must match the ones other code reads for the signed-in user and the
         * pending e-mail change.
         */
        const val USER = "user"
        const val CHANGE_EMAIL_IN_PROGRESS = "changeEmailInProgress"
    }
}
