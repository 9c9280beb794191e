/*
 * Prompts for a two-factor code during registration and hands it, with the Registration given at
 * creation, to the UserRegisterFragment found by tag. The Registration and optional message come
 * from the arguments on first creation and from saved state after recreation. onSaveInstanceState
 * writes them back, so both paths restore the same values. Continue and Cancel each first dismiss
 * the dialog by its tag, and only Continue forwards the code.
 */
package coop.nisc.android.core.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.ui.fragment.UserRegisterFragment
import coop.nisc.android.core.util.FragmentTags

/**
 * Two Factor Authentication dialog fragment
 */
class TwoFactorDialogFragment : BaseDialogFragment() {
    override fun getPageName(): String? = null

    private var twoFactorMessage: String? = null
    protected lateinit var auth: Registration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments. Whichever source is used must hold a
        // Registration under AUTH, or the !! throws.
        if(savedInstanceState != null){
            //restore
            auth = savedInstanceState.getParcelable(AUTH)!!
            // getString with a default returns an empty string when the key is missing or its
            // value is null.
            twoFactorMessage = savedInstanceState.getString(TWO_FACTOR_MESSAGE, "")
        }else {
            //set
            arguments?.let {
                auth = it.getParcelable(AUTH)!!
                twoFactorMessage = it.getString(TWO_FACTOR_MESSAGE, "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(AUTH, auth)
        outState.putString(TWO_FACTOR_MESSAGE, twoFactorMessage)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.layoutInflater
        val alertDialog = AlertDialog.Builder(activity!!)
        alertDialog.setTitle(getString(R.string.registering_dialog_two_factor_title))
        val dialogContentView = inflater.inflate(R.layout.two_factor_dialog, null)
        val userInput = dialogContentView.findViewById<EditText>(R.id.registration_two_factor)
        val twoFactorMessageView = dialogContentView.findViewById<TextView>(R.id.two_factor_message)
        // The message view is shown only for non-empty text, and null or empty text hides it with
        // GONE.
        if (twoFactorMessage != null && !twoFactorMessage!!.isEmpty()) {
            twoFactorMessageView.visibility = View.VISIBLE
            twoFactorMessageView.text = twoFactorMessage
        } else {
            twoFactorMessageView.visibility = View.GONE
        }
        alertDialog.setView(dialogContentView)
        alertDialog.setNegativeButton(R.string.generic_btn_cancel) { _, _ -> doNoOption() }
        // Reads the EditText when the button is clicked, so the code passed on is whatever the
        // user typed, possibly empty.
        alertDialog.setPositiveButton(R.string.generic_btn_continue) { _, _ -> doYesOption(userInput.text.toString()) }
        alertDialog.setOnCancelListener { doNoOption() }
        val dialog = alertDialog.create()
        // Set on the fragment so back presses and outside touches are not meant to close it. The
        // cancel listener still routes any cancel through doNoOption.
        isCancelable = false
        return dialog
    }

    internal fun doYesOption(twoFactorCode: String) {
        dismissDialogFragment(FragmentTags.TWO_FACTOR_DIALOG)
        // If no fragment has that tag, or it is not a UserRegisterFragment, as? yields null and no
        // login attempt is made.
        val twoFactorFragment = activity?.supportFragmentManager?.findFragmentByTag(FragmentTags.USER_REGISTER_FRAGMENT) as? UserRegisterFragment
        twoFactorFragment?.doLoginActionWithTwoFactor(auth, twoFactorCode)
    }

    internal fun doNoOption() {
        dismissDialogFragment(FragmentTags.TWO_FACTOR_DIALOG)
    }

    companion object {

        private const val AUTH = "auth"
        private const val TWO_FACTOR_MESSAGE = "twoFactorMessage"

        /**
         * Both values are required here, so the first onCreate finds a Registration in the
         * arguments.
         */
        fun newInstance(auth: Registration, twoFactorMessage: String): TwoFactorDialogFragment {
            val fragment = TwoFactorDialogFragment()
            val args = Bundle()
            args.putParcelable(AUTH, auth)
            args.putString(TWO_FACTOR_MESSAGE, twoFactorMessage)
            fragment.arguments = args
            return fragment
        }
    }
}
