/*
 * Shows a SelectUsageOptionFragment as the single pane and titles the screen with the coop's
 * navigation label for usage, or with a default string when that label is blank.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.SelectUsageOptionFragment
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

class SelectOptionForUsageActivity : BaseSinglePaneActivity() {

    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository

    override fun onCreatePane(): Fragment {
        // screenTitle reads the lateinit repository, so injection must be complete before
        // onCreatePane runs; otherwise accessing the property throws.
        title = screenTitle

        return SelectUsageOptionFragment()
    }

    // Navigation label for usage, falling back to the default title
    private val screenTitle: String
        get() {
            // This is a blocking read on the calling thread, and the cast throws if the stored
            // setting is not a NavigationLabelSettings.
            val navLabels: NavigationLabelSettings =
                smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings

            // A null or empty usage label is treated as missing, so "" falls back to the usage
            // analysis menu title.
            val title = navLabels.usage
                .let { if (UtilString.isNullOrEmpty(it)) null else it }
                ?: getString(R.string.usage_title_analysis_menu)

            return title
        }
}
