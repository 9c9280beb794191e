/*
 * Runs the provider theme set-up in the view model's scope and reports its progress as LiveData,
 * so the activity and the dashboard observe one outcome. Each call first publishes LOADING, then
 * NEW_THEME or DONE depending on the rule's result. isDone lets observers treat both end states
 * alike. The nested factory takes the rule from the injector.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.theme.InitializeProviderThemeRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * State shared by HomeActivity and its dashboard: whether the provider theme of the signed-in
 * member's accounts has been set up.
 */
class HomeSharedViewModel(
    private val initializeProviderThemeRule: InitializeProviderThemeRule,
) : ViewModel() {

    /**
     * NEW_THEME means the theme changed, so the screen is drawn again in it; like DONE, it ends
     * the set-up, and the view model outlives that redraw.
     */
    enum class ThemeInitStatus(val isDone: Boolean) {
        LOADING(false),
        NEW_THEME(true),
        DONE(true),
    }

    private val mutableLiveThemeInitStatus = MutableLiveData<ThemeInitStatus>()

    /**
     * Null until initProviderTheme is first called.
     */
    val liveThemeInitStatus: LiveData<ThemeInitStatus> = mutableLiveThemeInitStatus

    fun initProviderTheme(): Job = viewModelScope.launch {
        // Set on the main thread before the rule is awaited, so observers see LOADING while it
        // runs. Calling again shows LOADING again.
        mutableLiveThemeInitStatus.value = ThemeInitStatus.LOADING
        val themeChanged = initializeProviderThemeRule()
        // A true result from the rule, meaning the theme changed, gives NEW_THEME; false gives
        // DONE.
        mutableLiveThemeInitStatus.value = if (themeChanged) ThemeInitStatus.NEW_THEME else ThemeInitStatus.DONE
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * modelClass is not checked, so this factory must only be used for HomeSharedViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HomeSharedViewModel(
                SmartHubToothpick.getInjector().getInstance(InitializeProviderThemeRule::class.java),
            ) as T
        }
    }
}
