package coop.nisc.android.core.domain.theme

import androidx.annotation.VisibleForTesting
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.ThemeSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

private const val ERROR_MSG = "Error getting provider theme:"

/**
 * Gets the theme to use for provider based on logged in user and returns whether it is
 * different than what is currently saved.
 *
 * This first checks for any active accounts. If there are no accounts the saved provider theme
 * is cleared and the default theme is used.
 *
 * If there are accounts we turn those into a set of unique provider ids and refresh that theme.
 * If a theme is found for those provider ids we use that one.
 *
 * If a theme is not found we use the default theme from [getDefaultTheme].
 */
class InitializeProviderThemeRule @Inject constructor(
    private val smarthubSettingsRepository: SmarthubSettingsRepository,
    private val accountRepository: AccountRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(): Boolean = withContext(ioDispatcher) {
        try {
            coroutineScope {
            // Both fetches start at once on the IO dispatcher, so the account query and the
            // default theme load overlap. Each deferred can be awaited more than once, so the
            // default theme is loaded a single time even when both old and new fall back to it.
            val newProvidersDeferred = async { accountRepository.activeAccountProviders }
            val defaultThemeDeferred = async { getDefaultTheme() }
            val oldTheme = getOldTheme(defaultThemeDeferred)
            val newTheme = getNewTheme(
                providersDeferred = newProvidersDeferred,
                defaultThemeDeferred = defaultThemeDeferred,
            )

            // ThemeSettings is compared with !=, so whether a change is reported depends on its
            // equals. A null refresh result that falls back to an equal default gives false.
            oldTheme != newTheme
            }
        } catch (e: Exception) {
            // DataProviderException is expected from refreshSetting and is not logged; any other
            // failure is logged as a warning. Either way the result is false, so a failure never
            // reports a theme change.
            if (e !is DataProviderException) {
                Logger.w(InitializeProviderThemeRule::class.java, ERROR_MSG, e)
            }
            false
        }
    }

    /**
     * Gets the "default" theme for the app.
     */
    @VisibleForTesting
    internal suspend fun getDefaultTheme(): ThemeSettings {
        return smarthubSettingsRepository.getSetting(SettingType.DefaultTheme)
    }

    /**
     * Gets the theme currently saved on the device.
     *
     * We first check for a saved provider theme. If one is found, we return that.
     *
     * If one is not found, we return the [defaultThemeDeferred].
     *
     */
    private suspend fun getOldTheme(defaultThemeDeferred: Deferred<ThemeSettings>): ThemeSettings? {
        val localProviderTheme = smarthubSettingsRepository.getLocalSetting(SettingType.ProviderTheme())
        // With no saved provider theme, the old theme counts as the default, so a first run with
        // no provider theme reports no change.
        return localProviderTheme ?: defaultThemeDeferred.await()
    }

    /**
     * Gets the theme to use.
     *
     * We first check for any active accounts. If there are no accounts we clear the saved
     * provider theme and return the [defaultThemeDeferred].
     *
     * If there are accounts we refresh the theme for their provider ids. If a theme is found
     * for those provider ids we use that one.
     *
     * If a theme is not found we use the [defaultThemeDeferred]
     */
    @Throws(DataProviderException::class)
    private suspend fun getNewTheme(
        providersDeferred: Deferred<Set<String>>,
        defaultThemeDeferred: Deferred<ThemeSettings>,
    ): ThemeSettings? {
        val providerIds = providersDeferred.await()
        return if (providerIds.isNotEmpty()) {
            // All unique provider ids go into one request, so users with accounts at several
            // providers get a single theme.
            val providerTheme = smarthubSettingsRepository.refreshSetting(SettingType.ProviderTheme(providerIds))
            providerTheme ?: defaultThemeDeferred.await()
        } else {
            // Clearing means the next getOldTheme call falls back to the default, matching the
            // value returned here.
            smarthubSettingsRepository.clear(SettingType.ProviderTheme())
            defaultThemeDeferred.await()
        }
    }
}
