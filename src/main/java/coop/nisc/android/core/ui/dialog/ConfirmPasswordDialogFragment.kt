/*
 * Shows a password prompt, which the member cannot cancel, for a registration whose e-mail address
 * already has a login. newInstance puts the Registration and a message in the arguments. onCreate
 * reads them back, preferring saved state, and onSaveInstanceState writes them again so a
 * recreated dialog keeps them. Continue dismisses the dialog and hands the Registration and the
 * typed password to the register fragment found under its tag. Cancel only dismisses.
 */
package coop.nisc.android.core.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AlertDialog
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.PasswordDialogBinding
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.ui.fragment.UserRegisterFragment
import coop.nisc.android.core.util.FragmentTags

/**
 * Asks for the password of an e-mail address that is already registered, so the new account can be
 * added to that login. The password is handed to the register fragment, which signs in with it.
 */
class ConfirmPasswordDialogFragment : BaseDialogFragment() {

    /**
     * Text shown above the password field. It falls back to the default given to getString when
     * the bundle has none.
     */
    private var message: String? = null

    /**
     * Set from the saved state or the arguments in onCreate.
     */
    private lateinit var auth: Registration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments so the values survive recreation.
        val source = savedInstanceState ?: arguments
        source?.let {
            // A bundle without a Registration under AUTH makes this throw, so the dialog must be
            // created through newInstance.
            auth = it.getParcelable(AUTH)!!
            message = it.getString(MESSAGE, "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // auth must already be set by onCreate. Saving both keys lets the next onCreate take them
        // from saved state instead of the arguments.
        outState.putParcelable(AUTH, auth)
        outState.putString(MESSAGE, message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val binding = PasswordDialogBinding.inflate(activity.layoutInflater)
        binding.registrationPasswordText.text = message
        binding.registrationPassword.setHint(R.string.registration_hint_password)
        // The password variation hides the typed characters.
        binding.registrationPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        // The positive button reads the password field when it is clicked, not when the dialog is
        // built.
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setNegativeButton(R.string.generic_btn_cancel) { _, _ -> doNoOption() }
            .setPositiveButton(R.string.generic_btn_continue) { _, _ ->
                doYesOption(binding.registrationPassword.text)
            }
            .create()
        // Set on the fragment, because DialogFragment applies its own cancelable flag to the dialog.
        isCancelable = false
        return dialog
    }

    internal fun doYesOption(password: String) {
        // The password goes to the register fragment found under its tag; without it the
        // password is dropped.
        dismissDialogFragment(FragmentTags.CONFIRM_PASSWORD_DIALOG)
        val registerFragment = activity?.supportFragmentManager
            ?.findFragmentByTag(FragmentTags.USER_REGISTER_FRAGMENT) as? UserRegisterFragment
        // The as? cast gives null when a fragment of another type sits under the tag, so the login
        // is skipped in that case too.
        registerFragment?.doLoginAction(auth, password)
    }

    /**
     * Cancel only closes the dialog; the register fragment is not told.
     */
    internal fun doNoOption() {
        dismissDialogFragment(FragmentTags.CONFIRM_PASSWORD_DIALOG)
    }

    override fun getPageName(): String? {
        return null
    }

    companion object {
        private const val AUTH = "auth"
        private const val MESSAGE = "message"

        /**
         * Builds the dialog with its Registration and message in the arguments, which onCreate
         * reads whenever there is no saved state.
         */
        @JvmStatic
        fun newInstance(auth: Registration, message: String): ConfirmPasswordDialogFragment {
            val fragment = ConfirmPasswordDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(AUTH, auth)
                putString(MESSAGE, message)
            }
            return fragment
        }
    }
}
