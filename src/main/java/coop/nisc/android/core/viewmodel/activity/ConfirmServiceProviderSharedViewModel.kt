/*
 * Runs the service-provider selection for a screen and exposes its progress as a StateFlow of
 * ConfirmServiceProviderActivityState. selectServiceProvider sets loading, invokes the selection
 * rule, then either marks done or stores the DisplayableException with loading cleared. errorShown
 * removes the stored error afterwards. The nested Factory builds the model with the rule taken
 * from the app injector.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.session.SelectServiceProviderRule
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.ui.DisplayableException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfirmServiceProviderSharedViewModel(
    private val selectServiceProviderRule: SelectServiceProviderRule,
) : ViewModel() {

    private val mutableActivityState = MutableStateFlow(ConfirmServiceProviderActivityState())
    val activityState: StateFlow<ConfirmServiceProviderActivityState> = mutableActivityState.asStateFlow()

    fun selectServiceProvider(coopDetail: CoopDetail): Job = viewModelScope.launch {
        mutableActivityState.update { it.copy(loading = true) }
        try {
            selectServiceProviderRule.invoke(coopDetail)
            // Loading stays true on success; done alone signals that the selection finished.
            mutableActivityState.update { it.copy(done = true) }
        } catch (exception: DisplayableException) {
            mutableActivityState.update { it.copy(loading = false, error = exception) }
        }
    }

    /**
     * Called once the screen has shown the error, so it is not shown again when the screen starts
     * again.
     */
    fun errorShown() = mutableActivityState.update { it.copy(error = null) }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always returns this view model, so the factory must only be
            // used to request this type.
            @Suppress("UNCHECKED_CAST")
            return ConfirmServiceProviderSharedViewModel(
                SmartHubToothpick.getInjector().getInstance(SelectServiceProviderRule::class.java),
            ) as T
        }
    }
}
