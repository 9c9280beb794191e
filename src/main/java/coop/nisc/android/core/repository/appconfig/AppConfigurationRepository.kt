/*
 * Answers on the IO dispatcher whether crash reporting should run. It combines a locally stored
 * flag with a check that Firebase has been initialized.
 */
package coop.nisc.android.core.repository.appconfig

import android.content.Context
import com.google.firebase.FirebaseApp
import coop.nisc.android.core.annotation.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Use this class to access application configuration.
 */
class AppConfigurationRepository @Inject constructor(
    private val appContext: Context,
    private val appConfigurationStorage: AppConfigurationStorage,
    @param:IoDispatcher
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Returns true only when the stored flag is set and at least one FirebaseApp exists for the
     * context. For example, a stored true with no Firebase app gives false.
     */
    suspend fun getCrashReportingEnabled(): Boolean = withContext(ioDispatcher) {
        val enabled = appConfigurationStorage.crashReportingEnabled
        enabled && FirebaseApp.getApps(appContext).isNotEmpty()
    }
}
