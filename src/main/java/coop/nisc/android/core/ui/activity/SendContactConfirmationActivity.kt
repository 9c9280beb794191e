/*
 * Hosts SendContactConfirmationFragment under a known tag and listens for its dialogs and its
 * cancel. Confirmation answers under the enable-location tag are forwarded to the fragment, which
 * is looked up by that tag; answers under other tags are ignored. Dismissing the success message
 * goes home. A cancel finishes this screen, first restarting the root activity when one was given.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.ui.fragment.SendContactConfirmationFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilLocation

/**
 * Confirms and sends a contact option for the account and service location in the launch extras.
 * The fragment's "enable location" question is shown on this activity, which hands the answer
 * back to the fragment. A finished report goes home; a cancel goes back to the "rootActivity"
 * extra when there is one.
 */
class SendContactConfirmationActivity : BaseSinglePaneActivity(),
    SendContactConfirmationFragment.SubmissionCanceledListener,
    ConfirmationDialogFragment.ConfirmationDialogListener,
    MessageDialogFragment.MessageDialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getStringExtra("coop.nisc.android.core.Title"))
    }

    override fun onCreatePane(): Fragment {
        // getConfirmationFragment finds the pane by this same tag, so the two must match.
        fragmentTag = FragmentTags.SEND_CONTACT_CONFIRMATION
        return SendContactConfirmationFragment.newInstance()
    }

    override fun onSubmissionCanceled() {
        // The as? cast gives null for a missing extra or a value that is not a Class; the screen
        // then only finishes.
        val rootActivity = intent.getSerializableExtra("coop.nisc.android.core.rootActivity") as? Class<*>
        if (rootActivity != null) {
            // CLEAR_TOP removes the screens above an existing instance of that activity, so the
            // contact screens do not stay behind it.
            startActivity(Intent(this, rootActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        finish()
    }

    override fun messageDialogDismissed(tag: String?) {
        if (SendContactConfirmationFragment.SUCCESS_DIALOG_TAG == tag) {
            activityHelper.goHome()
        }
    }

    override fun confirmDialogYesClicked(tag: String?) {
        if (UtilLocation.FRAG_ENABLE_LOCATION_TAG == tag) {
            getConfirmationFragment()?.confirmDialogYesClicked()
        }
    }

    override fun confirmDialogNoClicked(tag: String?) {
        if (UtilLocation.FRAG_ENABLE_LOCATION_TAG == tag) {
            getConfirmationFragment()?.confirmDialogNoClicked()
        }
    }

    override fun confirmDialogCanceled(tag: String?) {
        if (UtilLocation.FRAG_ENABLE_LOCATION_TAG == tag) {
            getConfirmationFragment()?.confirmDialogCanceled()
        }
    }

    /**
     * Returns null while no SendContactConfirmationFragment is attached under that tag, and the
     * dialog answer is then dropped.
     */
    private fun getConfirmationFragment(): SendContactConfirmationFragment? =
        supportFragmentManager.findFragmentByTag(FragmentTags.SEND_CONTACT_CONFIRMATION) as? SendContactConfirmationFragment
}
