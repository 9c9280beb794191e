/*
 * Resets stored login-related state on the IO dispatcher. It delegates the resets to
 * ApplicationStateStorage.
 */
package coop.nisc.android.core.repository.appconfig

import coop.nisc.android.core.annotation.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ApplicationStateRepository @Inject constructor(
    private val applicationStateStorage: ApplicationStateStorage,
    @param:IoDispatcher
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Sets both shouldLogout and isEmailChangeInProgress to false. Each setter commits its own
     * asynchronous apply().
     */
    suspend fun clearPreviousLoginState(): Unit = withContext(ioDispatcher) {
        applicationStateStorage.apply {
            shouldLogout = false
            isEmailChangeInProgress = false
        }
    }
}
