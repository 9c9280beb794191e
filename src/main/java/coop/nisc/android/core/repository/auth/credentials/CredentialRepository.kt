package coop.nisc.android.core.repository.auth.credentials

import coop.nisc.android.core.annotation.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Manages credentials and provides coroutine-ready functions for other code.
 *
 * @property `credentialStorage` Reference to storage.
 */
class CredentialRepository @Inject constructor(
    private val credentialStorage: CredentialStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Clears the stored password on the IO dispatcher.
     */
    suspend fun clearPassword() = withContext(ioDispatcher) {
        // Runs on the injected IO dispatcher so the preference edit never runs on the caller's
        // thread; the storage call itself does not switch threads.
        credentialStorage.clear()
    }
}
