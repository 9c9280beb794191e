/*
 * Loads the drawer's data once when the view model is created and publishes it as one immutable
 * state value. The load sets loading and reads the stored navigation labels. It fetches program
 * form groups only when the coop configuration enables them, then clears loading and sets the
 * results in a single update. getNavDrawerGroupModel labels a group from the settings the state
 * holds at the time of the call. Before the load completes, those are the initial state's
 * settings.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.navigationlables.GetNavigationGroupModelRule
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.exceptions.ProgramManagementLoadingException
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.response.DataProviderException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the member navigation drawer: the configured navigation labels and, when the coop
 * enables program management, the program form groups listed under Programs. Built by the default
 * ViewModel factory, so its dependencies come from the injector.
 */
class MemberNavigationDrawerViewModel : ViewModel() {

    private val smarthubSettingsRepository: SmarthubSettingsRepository
    private val programManagementRepository: ProgramManagementRepository
    private val configurationManager: ConfigurationManager
    private val getNavigationGroupModelRule: GetNavigationGroupModelRule

    /**
     * Starts from NavDrawerUiState's defaults, which collectors see until the load finishes.
     */
    private val mutableState = MutableStateFlow(NavDrawerUiState())

    val state: StateFlow<NavDrawerUiState> = mutableState.asStateFlow()

    init {
        val injector = SmartHubToothpick.getInjector()
        smarthubSettingsRepository = injector.getInstance(SmarthubSettingsRepository::class.java)
        programManagementRepository = injector.getInstance(ProgramManagementRepository::class.java)
        configurationManager = injector.getInstance(ConfigurationManager::class.java)
        getNavigationGroupModelRule = injector.getInstance(GetNavigationGroupModelRule::class.java)

        // Must stay after the four assignments, because the launched load reads the repositories
        // and the configuration.
        loadNavDrawerData()
    }

    private fun loadNavDrawerData() = viewModelScope.launch {
        mutableState.update { it.copy(loading = true) }

        // The setting is read from local storage only. The cast needs the stored NavigationLabels
        // setting to be a non-null NavigationLabelSettings; otherwise it throws inside the
        // coroutine.
        val navigationLabelSettings = smarthubSettingsRepository.getLocalSetting(SettingType.NavigationLabels) as NavigationLabelSettings

        // These defaults stand when program management is off: an empty group list and no error.
        var programGroups: List<ProgramManagementFormGroup> = emptyList()
        var error: Exception? = null
        if (isProgramManagementEnabled()) {
            try {
                programGroups = programManagementRepository.getProgramManagementFormGroups()
            } catch (e: DataProviderException) {
                Logger.e(MemberNavigationDrawerViewModel::class.java, "Loading program form groups failed", e)
                error = ProgramManagementLoadingException("An error occurred loading the program form groups.")
            }
        }

        // One update clears loading and sets every result together, so a collector never sees
        // loading false alongside old groups.
        mutableState.update {
            it.copy(
                loading = false,
                error = error,
                programManagementGroups = programGroups,
                navigationLabelSettings = navigationLabelSettings
            )
        }
    }

    private fun isProgramManagementEnabled(): Boolean =
        try {
            // Any exception while reading the configuration counts as disabled, so the load skips
            // the group request instead of failing.
            configurationManager.coopConfiguration.settings.programManagementScreenEnabled
        } catch (e: Exception) {
            Logger.e(MemberNavigationDrawerViewModel::class.java, "Coop configuration unavailable", e)
            false
        }

    /**
     * The drawer group with the given id, labelled from the latest navigation label settings.
     */
    fun getNavDrawerGroupModel(id: String): NavigationDrawerGroupModel =
        getNavigationGroupModelRule(id, state.value.navigationLabelSettings)
}
