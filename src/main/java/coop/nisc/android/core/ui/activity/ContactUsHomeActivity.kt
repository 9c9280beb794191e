package coop.nisc.android.core.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.ContactUsHomeFragment
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

/**
 * The co-op's own contact details, opened from the navigation drawer's Contact Us group.
 */
class ContactUsHomeActivity : BaseSinglePaneActivity() {
    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getScreenTitle())
    }

    override fun onCreatePane(): Fragment = ContactUsHomeFragment()

    /**
     * The co-op's label for the Contact Us group when it has one, otherwise the string resource.
     */
    private fun getScreenTitle(): String {
        val navigationLabelSettings =
            smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        val label = navigationLabelSettings.contactUs
        return if (UtilString.isNullOrEmpty(label)) getString(R.string.contact_title_contact_us) else label
    }
}
