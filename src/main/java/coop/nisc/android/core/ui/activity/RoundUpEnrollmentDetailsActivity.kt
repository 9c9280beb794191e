/*
 * Hosts the round-up enrollment details fragment and titles it with the configured program name or
 * a default. A Yes in the confirmation dialog is forwarded to the fragment's unEnroll. A child
 * round-up request that returns ROUND_UP_CHANGED passes that result back to this activity's caller
 * and closes it.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.RoundUpEnrollmentDetailsFragment

class RoundUpEnrollmentDetailsActivity : BaseSinglePaneActivity(), ConfirmationDialogFragment.ConfirmationDialogListener {
    override fun onCreatePane(): Fragment {
        // confirmDialogYesClicked finds the fragment by this tag.
        fragmentTag = "RoundUpEnrollmentDetailsFragment"
        return RoundUpEnrollmentDetailsFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request or result code is ignored, and the activity stays open.
        if(requestCode == RequestCode.ROUND_UP && resultCode == ResultCode.ROUND_UP_CHANGED) {
            setResult(ResultCode.ROUND_UP_CHANGED)
            finish()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val title = coopSettings.mobileRoundupSettings?.programName
        if(!title.isNullOrEmpty()) {
            this.title = title
        } else {
            setTitle(R.string.round_up_default_program_name)
        }
    }

    /**
     * The fragmentTag argument is not checked, so a Yes from any confirmation dialog triggers
     * unEnroll.
     */
    override fun confirmDialogYesClicked(fragmentTag: String?) {
        val frag = supportFragmentManager.findFragmentByTag("RoundUpEnrollmentDetailsFragment") as RoundUpEnrollmentDetailsFragment
        frag.unEnroll()
    }

    override fun confirmDialogCanceled(fragmentTag: String?) {
        // Do Nothing
    }

    override fun confirmDialogNoClicked(fragmentTag: String?) {
        // Do Nothing
    }
}
