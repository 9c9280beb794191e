/*
 * Reads, writes and clears the user's emails in the provider preferences, always switching to the
 * injected IO dispatcher so disk access stays off the caller's thread. Reads build a UserIdentity
 * whose admin flag comes from AuthSourceRepository at the moment of the call, not from the
 * preferences.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.authentication.UserIdentity
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The signed-in user's identity, kept in the provider preferences under the keys the login stores:
 * "email" holds the primary user and "secondaryEmail" the signed-in secondary user, if any. A
 * support user is recognised by the app running in admin mode.
 */
class UserIdentityRepository @Inject constructor(
    private val preferenceManager: PreferenceManager,
    private val authSourceRepository: AuthSourceRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * @throws UnidentifiedUserException when no user is stored
     */
    @Throws(UnidentifiedUserException::class)
    suspend fun getCurrentUser(): UserIdentity =
        getCurrentUserOrNull() ?: throw UnidentifiedUserException()

    /**
     * The stored user, or null when no primary email is stored.
     */
    suspend fun getCurrentUserOrNull(): UserIdentity? = withContext(ioDispatcher) {
        val preferences = preferenceManager.providerPreferences
        val primaryEmail = preferences.getString(EMAIL, null)
        // A stored empty string counts as no user, the same as a missing key.
        if (primaryEmail.isNullOrEmpty()) {
            null
        } else {
            UserIdentity(
                primaryEmail,
                preferences.getString(SECONDARY_EMAIL, null).takeUnless { it.isNullOrEmpty() },
                authSourceRepository.isAppRunningInAdminMode()
            )
        }
    }

    /**
     * Returns the Boolean from commit, which is true when the write reached storage. A null or
     * empty secondary email removes the stored key instead of saving it, so a later read returns
     * null for it.
     */
    suspend fun updateUserIdentity(userIdentity: UserIdentity) = withContext(ioDispatcher) {
        val editor = preferenceManager.providerPreferences.edit()
            .putString(EMAIL, userIdentity.primaryEmail)
        if (userIdentity.secondaryEmail.isNullOrEmpty()) {
            editor.remove(SECONDARY_EMAIL)
        } else {
            editor.putString(SECONDARY_EMAIL, userIdentity.secondaryEmail)
        }
        editor.commit()
    }

    /**
     * Removes both keys in one commit, after which getCurrentUserOrNull returns null and
     * getCurrentUser throws.
     */
    suspend fun clearCurrentUser() = withContext(ioDispatcher) {
        preferenceManager.providerPreferences.edit()
            .remove(EMAIL)
            .remove(SECONDARY_EMAIL)
            .commit()
    }

    private companion object {
        const val EMAIL = "email"
        const val SECONDARY_EMAIL = "secondaryEmail"
    }
}
