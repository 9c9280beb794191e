/*
 * Switches the app to a different service provider. On the default dispatcher, it clears Wi-Fi
 * managers, the coop configuration and all notifications in parallel with a child that sets the
 * new domain, stores its detail and refreshes the theme setting. If any child fails or is
 * cancelled, the previous domain is restored. Failures other than cancellation are logged and
 * rethrown as a displayable error.
 */
package coop.nisc.android.core.domain.session

import android.app.NotificationManager
import android.content.Context

import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.repository.coop.CoopConfigurationRepository
import coop.nisc.android.core.repository.coop.CoopDetailRepository
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.util.ActivityHelper

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val GENERIC_ERROR_MSG = "An error occurred selecting the service provider:"

class SelectServiceProviderRule @Inject constructor(
    private val appContext: Context,
    private val serviceProviderContext: ServiceProviderContext,
    private val coopConfigurationRepository: CoopConfigurationRepository,
    private val coopDetailRepository: CoopDetailRepository,
    private val smarthubSettingsRepository: SmarthubSettingsRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Lazy, so the system service is fetched from the app context only when invoke first cancels
     * notifications.
     */
    private val notificationManager by lazy {
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    suspend operator fun invoke(coopDetail: CoopDetail) = withContext(defaultDispatcher) {
        // Captured before any child runs, because the fourth child overwrites the current domain
        // and undo needs the old value.
        val lastDomain = serviceProviderContext.currentDomain
        try {
            // Waits for all four launches; if one throws, its siblings are cancelled and the
            // exception surfaces here.
            coroutineScope {
                launch { ActivityHelper.clearWifiManagersAndServices() }
                launch { coopConfigurationRepository.clear() }
                launch { notificationManager.cancelAll() }
                launch {
                    // These steps run in sequence within this child, but they are not ordered
                    // against the clearing children.
                    serviceProviderContext.setCurrent(coopDetail.domain)
                    coopDetailRepository.setForCurrentServiceProvider(coopDetail)

                    try {
                        // Failures are deliberately ignored; refreshing the theme here is best-effort.
                        smarthubSettingsRepository.refreshSetting(SettingType.DefaultTheme)
                    } catch (e: DataProviderException) {
                    }
                }
            }
        } catch (e: CancellationException) {
            undo(lastDomain)
            throw e
        } catch (e: Exception) {
            undo(lastDomain)
            Logger.e(SelectServiceProviderRule::class.java, GENERIC_ERROR_MSG, e)
            throw DisplayableException(R.string.generic_dialog_msg_error, e)
        }
    }

    private suspend fun undo(lastDomain: String) {
        // NonCancellable lets the restore run even while this coroutine is cancelled; without it,
        // withContext would throw before restoring the domain.
        withContext(NonCancellable) {
            serviceProviderContext.setCurrent(lastDomain)
        }
    }
}
