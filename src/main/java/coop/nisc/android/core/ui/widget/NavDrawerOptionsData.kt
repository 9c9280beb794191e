/*
 * Carries the navigation drawer's program management form groups and label settings, with defaults
 * so it can be built without arguments.
 */
package coop.nisc.android.core.ui.widget

import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings

data class NavDrawerOptionsData(
    val programManagementFormGroups: List<ProgramManagementFormGroup> = listOf(),
    val navigationLabelSettings: NavigationLabelSettings = NavigationLabelSettings()
)
