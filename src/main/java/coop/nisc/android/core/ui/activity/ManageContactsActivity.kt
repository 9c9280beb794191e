/*
 * Hosts one ManageContactsFragment and passes each confirmation dialog callback straight to it.
 * onCreatePane stores MANAGE_CONTACTS in fragmentTag, the same tag onPostCreate later uses to find
 * and keep that fragment. Callbacks that arrive while no matching fragment has been found are
 * silently dropped by the safe calls.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.ManageContactsFragment
import coop.nisc.android.core.util.FragmentTags

/**
 * Activity to manage contact methods.
 */
class ManageContactsActivity : BaseSinglePaneActivity(R.string.settings_title_contact_methods),
        ConfirmationDialogFragment.ConfirmationDialogListener {
    /**
     * Stays null until onPostCreate runs, and also when the tagged fragment is missing or is not a
     * ManageContactsFragment.
     */
    private var manageContactsFragment: ManageContactsFragment? = null

    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.MANAGE_CONTACTS
        return ManageContactsFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The lookup runs after super.onPostCreate, so it can find the fragment created in
        // onCreatePane.
        manageContactsFragment = supportFragmentManager.findFragmentByTag(FragmentTags.MANAGE_CONTACTS) as? ManageContactsFragment
    }
    
    override fun confirmDialogNoClicked(fragmentTag: String?) {
        manageContactsFragment?.confirmDialogNoClicked(fragmentTag)
    }

    override fun confirmDialogYesClicked(fragmentTag: String?) {
        manageContactsFragment?.confirmDialogYesClicked(fragmentTag)
    }

    override fun confirmDialogCanceled(fragmentTag: String?) {
        manageContactsFragment?.confirmDialogCanceled(fragmentTag)
    }
}
