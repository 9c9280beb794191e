/*
 * Hosts the change-email fragment and passes confirmation dialog button events to it. onCreatePane
 * registers the fragment under FragmentTags.CHANGE_EMAIL, onPostCreate looks it up by that tag,
 * and each dialog callback forwards to the matching fragment method.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.ChangeEmailFragment
import coop.nisc.android.core.util.FragmentTags

class ChangeEmailActivity : BaseSinglePaneActivity(R.string.settings_title_change_login_email),
    ConfirmationDialogFragment.ConfirmationDialogListener {

    private var changeEmailFragment: ChangeEmailFragment? = null

    override fun onCreatePane(): Fragment {
        // Set before returning so that the base's setupFragment adds the fragment under this tag
        // instead of FRAGMENT_TAG.
        fragmentTag = FragmentTags.CHANGE_EMAIL
        return ChangeEmailFragment.newInstance()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The lookup uses the constant, so it also finds the fragment restored after recreation,
        // when onCreatePane is not called.
        changeEmailFragment = supportFragmentManager
            .findFragmentByTag(FragmentTags.CHANGE_EMAIL) as? ChangeEmailFragment?
    }

    /**
     * If the lookup found nothing, these callbacks do nothing; the fragmentTag argument is not
     * used.
     */
    override fun confirmDialogNoClicked(fragmentTag: String?) = changeEmailFragment?.confirmDialogNoClicked() ?: Unit

    override fun confirmDialogYesClicked(fragmentTag: String?) = changeEmailFragment?.confirmDialogYesClicked() ?: Unit

    override fun confirmDialogCanceled(fragmentTag: String?) = changeEmailFragment?.confirmDialogCanceled() ?: Unit
}
