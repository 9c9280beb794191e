/*
 * Hosts the round-up enrollment fragment in a single pane and shows a terms dialog first when the
 * coop settings supply round-up terms text. onCreate restores the accepted flag and shows the
 * dialog only if the terms are non-empty and not yet accepted. It also re-attaches this activity
 * as the listener of a dialog the fragment manager restored. Accepting dismisses the dialog,
 * records acceptance and keeps the screen open. Declining closes the activity. The flag is saved
 * in the instance state, so recreating the activity does not show the dialog again.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.ui.fragment.RoundUpEnrollmentFragment
import coop.nisc.android.core.util.UtilTermsAndConditions
import javax.inject.Inject

class RoundUpEnrollmentActivity: BaseSinglePaneActivity(), TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {

    /**
     * Assigned by the member injector after the BaseActivity injector has run; onAcceptBtnClicked
     * uses it to record acceptance.
     */
    @Inject
    lateinit var userProfileManager: UserProfileManager
    @Inject
    lateinit var configuration: CoopConfiguration

    /**
     * Bundle key under which termsAccepted survives instance-state saves.
     */
    private val TERMS_ACCEPTED = "termsAccpeted"

    /**
     * Stays null until createTerms builds it for the dialog.
     */
    private var termsAndConditionsSettings: TermsAndConditionsSettings? = null
    /**
     * Set to true only in onAcceptBtnClicked; a decline finishes the activity instead.
     */
    private var termsAccepted = false
    override fun onCreatePane(): Fragment {
        return RoundUpEnrollmentFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first launch, so termsAccepted stays false and the terms
        // check below decides on its own.
        if (savedInstanceState != null) {
            termsAccepted = savedInstanceState.getBoolean(TERMS_ACCEPTED)
        }
        // Show terms and conditions if they exist
        val terms = coopConfiguration.settings.mobileRoundupSettings?.roundupTermsAndConditions
        // Example: null or "" terms show no dialog, and non-empty terms restored with
        // termsAccepted true also show none; only non-empty terms with the flag still false reach
        // createTerms.
        if (!terms.isNullOrEmpty() && !termsAccepted) {
            createTerms(terms)
        }

        (supportFragmentManager.findFragmentByTag("TermsAndConditionsDialogFragment") as TermsAndConditionsDialogFragment?)?.setOnTermsAndConditionsButtonClickedListener(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val title = coopSettings.mobileRoundupSettings?.programName
        // A null or empty program name falls back to the default string resource.
        if(!title.isNullOrEmpty()) {
            this.title = title
        } else {
            setTitle(R.string.round_up_default_program_name)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(TERMS_ACCEPTED, termsAccepted)
    }

    /**
     * The dialog is dismissed and the flag set before acceptance is recorded with the list the
     * dialog hands back, not with the termsAndConditionsSettings field.
     */
    override fun onAcceptBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
        dismissTermsDialog()
        termsAccepted = true
        UtilTermsAndConditions.acceptTerms(termsAndConditions, preferenceManager, userProfileManager)
    }

    override fun onDeclineBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
        dismissTermsDialog()
        finish()
    }

    /**
     * removeLoading runs even when no dialog is found under the tag.
     */
    private fun dismissTermsDialog() {
        val dialog = supportFragmentManager.findFragmentByTag("TermsAndConditionsDialogFragment") as TermsAndConditionsDialogFragment?
        dialog?.let {
            it.dismiss()
        }
        removeLoading()
    }

    private fun createTerms(termsText: String?) {
        termsAndConditionsSettings = TermsAndConditionsSettings()
        termsAndConditionsSettings?.termsType = TermsAndConditionsTypes.SMARTHUB_MOBILE_ROUNDUP
        termsAndConditionsSettings?.termsAndConditionsText = termsText
        termsAndConditionsSettings?.title = getString(R.string.terms_and_conditions_title)

        // If a dialog already exists under this tag, for example one restored by the fragment
        // manager, no second dialog is shown, and the settings built above go unused.
        val dialog = supportFragmentManager.findFragmentByTag("TermsAndConditionsDialogFragment") as TermsAndConditionsDialogFragment?
        if (dialog == null) {
            val frag = TermsAndConditionsDialogFragment.newInstance(termsAndConditionsSettings!!)
            frag.setOnTermsAndConditionsButtonClickedListener(this)
            frag.show(supportFragmentManager, "TermsAndConditionsDialogFragment")
        }
    }

}
