package coop.nisc.android.core.repository.authsource

import coop.nisc.android.core.annotation.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Provides access to the saved auth source.
 *
 * @property `authSourceStorage` Reference to storage.
 */
class AuthSourceRepository @Inject constructor(
    private val authSourceStorage: AuthSourceStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * @return true if the saved auth source is Active Directory (compared ignoring case).
     */
    fun isAppRunningInAdminMode(): Boolean {
        // Reads preferences on the calling thread, unlike the other members, which switch to the
        // IO dispatcher.
        val authSource = authSourceStorage.authSource
        // Comparison ignores case, so "active_directory" also counts; a null or missing auth
        // source gives false.
        return authSource.equals(ACTIVE_DIRECTORY, true)
    }

    /**
     * Enables admin mode by saving the "ACTIVE_DIRECTORY" auth source.
     */
    suspend fun enableAdminMode() = withContext(ioDispatcher) {
        // Stored in upper case; any case would still pass the admin-mode check.
        authSourceStorage.authSource = ACTIVE_DIRECTORY
    }

    /**
     * Removes the saved auth source.
     */
    suspend fun clear() = withContext(ioDispatcher) {
        authSourceStorage.clear()
    }

    private companion object {
        const val ACTIVE_DIRECTORY = "ACTIVE_DIRECTORY"
    }
}
