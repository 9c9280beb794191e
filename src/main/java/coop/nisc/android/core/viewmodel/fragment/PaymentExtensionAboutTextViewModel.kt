/*
 * Loads the payment extension settings once, when the view model is created, and exposes them
 * through a read-only state flow. The init block marks the state as loading, fetches the setting
 * from the settings repository on viewModelScope, then stores the result with loading cleared. The
 * nested factory builds the view model with a repository taken from the injector.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.PaymentExtensionSettings
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentExtensionAboutTextViewModel(
    private val smarthubSettingsRepository: SmarthubSettingsRepository
) : ViewModel() {

    data class UiState(
        val paymentExtensionSettings: PaymentExtensionSettings = PaymentExtensionSettings(),
        val isLoading: Boolean = false
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Loading is set before the suspend call so observers can show progress while the
            // repository is queried.
            mutableUiState.update { it.copy(isLoading = true) }
            val settings = loadSettings()
            mutableUiState.update {
                it.copy(
                    paymentExtensionSettings = settings, isLoading = false
                )
            }
            mutableUiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Any exception from the repository or from the cast to PaymentExtensionSettings is logged and
     * replaced by a default PaymentExtensionSettings, so a failed load still ends with loading
     * cleared.
     */
    private suspend fun loadSettings(): PaymentExtensionSettings {
        try {
            return smarthubSettingsRepository.getSetting(SettingType.PaymentExtension) as PaymentExtensionSettings
        } catch (e: Exception) {
            Logger.v(PaymentExtensionAboutTextViewModel::class.java, "ERROR!", e)
        }
        return PaymentExtensionSettings()
    }


    @Suppress("UNCHECKED_CAST")
    class Factory : ViewModelProvider.Factory {
        private val injector: Injector = SmartHubToothpick.injector

        /**
         * The requested modelClass is not checked; the new view model is cast unchecked to T, as
         * the annotation above allows.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PaymentExtensionAboutTextViewModel(
                smarthubSettingsRepository = injector.getInstance(
                    SmarthubSettingsRepository::class.java
                )
            ) as T
        }
    }
}
