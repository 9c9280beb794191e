/*
 * Single-pane screen that shows a NotificationFragment. Its title comes from the navigation label
 * settings, with a string resource as fallback, and it hides the options menu's notifications
 * item.
 */
package coop.nisc.android.core.ui.activity

import android.view.Menu

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.NotificationFragment
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

class NotificationActivity : BaseSinglePaneActivity() {
    @Inject
    lateinit var smarthubSettingsRepository: SmarthubSettingsRepository

    /**
     * The title is set during pane creation, so the injected repository must already be assigned
     * at that point.
     */
    override fun onCreatePane(): NotificationFragment {
        setTitle(getScreenTitle())
        return NotificationFragment()
    }

    /**
     * Calls super first so the base class prepares the menu, then hides the notifications item.
     * Returning true keeps the menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val notificationsMenuItem = menu.findItem(R.id.options_menu_notifications)
        notificationsMenuItem.isVisible = false
        return true
    }

    /**
     * A null or empty label falls back to notifications_activity_title.
     */
    private fun getScreenTitle(): String {
        val navigationLabelSettings =
            smarthubSettingsRepository.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        var title: String? = navigationLabelSettings.notifications
        if (UtilString.isNullOrEmpty(title)) title = null
        if (title == null) title = getString(R.string.notifications_activity_title)
        return title
    }
}
