/*
 * Hosts the trouble-ticket creation screen in a single pane. The co-op's tmsAvailable setting
 * picks one of two creation fragments, and each gets arguments built from the launching intent.
 * The title comes from the locally stored navigation-label settings. When the report-success
 * dialog is dismissed, the activity flags outages for refresh and goes home.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.ui.fragment.TmsTroubleTicketCreateFragment
import coop.nisc.android.core.ui.fragment.TroubleTicketContactPreferencesFragment
import coop.nisc.android.core.ui.fragment.TroubleTicketCreateFragment
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

class TroubleTicketCreateActivity : BaseSinglePaneActivity(), MessageDialogFragment.MessageDialogListener {

    @Inject
    lateinit var smarthubSettingsRepo: SmarthubSettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getScreenTitle reads smarthubSettingsRepo, so the field must already be injected by this
        // point or the lateinit access throws.
        setTitle(getScreenTitle())
    }

    override fun onCreatePane(): Fragment =
        if (coopSettings.tmsAvailable) {
            TmsTroubleTicketCreateFragment.newInstance(intentToFragmentArguments(intent))
        } else {
            TroubleTicketCreateFragment.newInstance(intentToFragmentArguments(intent))
        }

    override fun messageDialogDismissed(tag: String?) {
        when (tag) {
            // Only the report-success tag is acted on; a dismissal with any other tag, or with
            // null, does nothing.
            TroubleTicketContactPreferencesFragment.REPORT_SUCCESS -> {
                // set the flag that we need to refresh the outages screen
                preferenceManager.providerPreferences.edit {
                    putBoolean(
                        "refreshOutages",
                        true
                    )
                }
                activityHelper.goHome()
            }
        }
    }

    private fun getScreenTitle(): String {
        // The unchecked cast throws if the stored setting is null or of another type, so the
        // NavigationLabels entry must hold NavigationLabelSettings.
        val navigationLabels =
            smarthubSettingsRepo.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        // Falls back to the bundled contact_title_communications_issue string when the configured
        // label is null or empty; any non-empty label is used as it stands.
        return navigationLabels.reportCommunicationIssue.takeUnless { UtilString.isNullOrEmpty(it) } ?: getString(R.string.contact_title_communications_issue)
    }
}
