/*
 * Holds the navigation drawer's display state; the defaults describe loading in progress, with no
 * error, no program management groups and default label settings.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings

data class NavDrawerUiState(
    val loading: Boolean = true,
    val error: Exception? = null,
    val programManagementGroups: List<ProgramManagementFormGroup> = emptyList(),
    val navigationLabelSettings: NavigationLabelSettings = NavigationLabelSettings()
)
