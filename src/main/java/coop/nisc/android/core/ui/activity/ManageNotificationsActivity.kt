/*
 * Hosts ManageNotificationsFragment and reacts only to a declined confirmation dialog, switching
 * the fragment back to its previous mode. Confirmed and canceled dialogs change nothing here.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.ManageNotificationsFragment
import coop.nisc.android.core.util.FragmentTags

/**
 * Manage notifications activity.
 */
class ManageNotificationsActivity : BaseSinglePaneActivity(R.string.settings_title_manage_notifications),
    ConfirmationDialogFragment.ConfirmationDialogListener {
    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.MANAGE_NOTIFICATIONS
        return ManageNotificationsFragment()
    }

    /**
     * Call back when confirmation dialog no button clicked.
     */
    override fun confirmDialogNoClicked(fragmentTag: String?) {
        // The fragment is looked up on every call instead of being cached. If it is missing or of
        // another type, the result is null and nothing happens.
        val manageNotificationsFragment = 
            supportFragmentManager.findFragmentByTag(FragmentTags.MANAGE_NOTIFICATIONS) as? ManageNotificationsFragment
        
        // Declining CHANGE_TO_CONDENSED reselects advanced mode, and declining CHANGE_TO_ADVANCED
        // reselects condensed mode. Any other tag, including null, is ignored.
        when (fragmentTag) {
            FragmentTags.CHANGE_TO_CONDENSED -> manageNotificationsFragment?.selectAdvancedMode()
            FragmentTags.CHANGE_TO_ADVANCED -> manageNotificationsFragment?.selectCondensedMode()
        }
    }

    override fun confirmDialogCanceled(fragmentTag: String?) {
        // Do nothing
    }

    override fun confirmDialogYesClicked(fragmentTag: String?) {
        // Do nothing
    }
}
