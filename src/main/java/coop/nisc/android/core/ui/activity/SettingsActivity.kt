/*
 * Hosts SettingsFragment and listens for what the fragment leaves to the activity: a bus event for
 * the sign-out preference, and confirmation answers keyed by fragment tag. Yes on clear-cache
 * clears the user cache and refreshes the notification count. Yes on delete-provider calls
 * SettingsFragment's static delete. No and cancel do nothing.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.preference.PreferenceClickedEvent
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.SettingsFragment

/**
 * Hosts SettingsFragment, which opens the other settings screens itself. This screen answers what
 * the fragment leaves to it: signing out, and the clear-cache and delete-provider confirmations
 * (the latter only after recreation, when the fragment's own listener is gone).
 */
class SettingsActivity : BaseSinglePaneActivity(R.string.settings_title),
    ConfirmationDialogFragment.ConfirmationDialogListener {

    override fun onCreatePane(): Fragment {
        return SettingsFragment.newInstance()
    }

    @Subscribe
    fun onPreferenceClicked(event: PreferenceClickedEvent) {
        // A sign-out the member chose: no automatic sign-in afterwards.
        if (getString(R.string.pref_key_signout) == event.preferenceKey) {
            logout(true)
        }
    }

    override fun confirmDialogYesClicked(fragmentTag: String?) {
        // Tags other than these two are ignored.
        when (fragmentTag) {
            CLEAR_CACHE -> {
                // The member stays signed in; only the data downloaded for them goes, and it is
                // loaded again when needed.
                activityHelper.clearUserCache()
                updateNotificationCount()
            }
            // This is a static call, so it works without the fragment instance that showed the
            // dialog.
            DELETE_PROVIDER -> SettingsFragment.deleteServiceProvider()
        }
    }

    /**
     * Declining either confirmation leaves everything as it was.
     */
    override fun confirmDialogNoClicked(fragmentTag: String?) {
    }

    override fun confirmDialogCanceled(fragmentTag: String?) {
    }

    companion object {
        /**
         * The tags SettingsFragment shows its confirmations under.
         */
        private const val CLEAR_CACHE = "clearCache"
        private const val DELETE_PROVIDER = "deleteProvider"
    }
}
