/*
 * Publishes the sign-in screen's state as a StateFlow. In apps that are not custom apps, it
 * refreshes the default theme setting once, at creation. A successful refresh raises updateColors,
 * which stays raised until the screen calls colorsUpdated. A screen that collects the state again
 * in the meantime still sees the request. The loading flag brackets the refresh, and the factory
 * takes the settings repository from the injector.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.response.DataProviderException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the sign-in screen, shared by LoginActivity and its LoginFragment.
 *
 * Signed out, an app that is not a custom app draws the sign-in screen in the default theme (see
 * UtilPrimaryColors), so that theme is brought up to date when the screen opens and the screen is
 * asked to apply its colours again once it is.
 */
class LoginSharedViewModel(
    private val smarthubSettingsRepository: SmarthubSettingsRepository,
) : ViewModel() {

    private val mutableLoginUiState = MutableStateFlow(LoginUiState())
    val loginUiState: StateFlow<LoginUiState> = mutableLoginUiState.asStateFlow()

    init {
        // Custom apps skip the refresh, so their state stays at the defaults: not loading and no
        // colour update.
        if (!NiscMobileApplication.isCustomApp()) {
            refreshDefaultTheme()
        }
    }

    private fun refreshDefaultTheme(): Job = viewModelScope.launch {
        // loading is raised before the request, so the progress view shows while it runs.
        mutableLoginUiState.update { it.copy(loading = true) }
        try {
            // The returned setting is discarded; only a successful return matters, and that is
            // what raises updateColors.
            smarthubSettingsRepository.getSetting(SettingType.DefaultTheme)
            mutableLoginUiState.update { it.copy(updateColors = true) }
        } catch (e: DataProviderException) {
            // The stored theme, or the app's own colours, stay in use.
        }
        // Reached after success and after a DataProviderException, so loading is cleared in both
        // cases.
        mutableLoginUiState.update { it.copy(loading = false) }
    }

    /**
     * Called by the screen once it has applied the colours.
     */
    fun colorsUpdated() {
        // Only clears the colour request; loading is left as it is.
        mutableLoginUiState.update { it.copy(updateColors = false) }
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LoginSharedViewModel(
                SmartHubToothpick.getInjector().getInstance(SmarthubSettingsRepository::class.java),
            ) as T
        }
    }
}
