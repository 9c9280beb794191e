/*
 * Builds an alert dialog with a single e-mail field. Continue trims the entered address and
 * launches the support sign-in web view activity with it, and Cancel just closes the dialog.
 * Nothing is kept in the arguments or saved state, so newInstance only creates the fragment.
 */
package coop.nisc.android.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.activity.NiscSupportLoginWebViewActivity

/**
 * Asks a support user for the e-mail address of the member to sign in as, then opens the support
 * sign-in web page for that member.
 */
class NiscSupportLoginDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The field is built in code with an e-mail input type, so the keyboard offers address
        // keys.
        val consumerEmailView = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setHint(R.string.nisc_support_login_dialog_consumer_email_hint)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.nisc_support_login_dialog_title)
            .setView(consumerEmailView)
            .setPositiveButton(R.string.generic_btn_continue) { _, _ ->
                NiscSupportLoginWebViewActivity.launch(requireContext(), consumerEmailView.text.toString().trim())
            }
            .setNegativeButton(R.string.generic_btn_cancel, null)
            .create()
    }

    override fun getPageName(): String? = null

    companion object {
        const val TAG = "NiscSupportLoginDialogFragment"

        /**
         * Takes no arguments, because the dialog needs nothing from its caller.
         */
        fun newInstance(): NiscSupportLoginDialogFragment = NiscSupportLoginDialogFragment()
    }
}
