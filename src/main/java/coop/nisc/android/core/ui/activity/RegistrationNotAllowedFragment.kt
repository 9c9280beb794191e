/*
 * Builds a dialog that cannot be canceled and has a single OK button. Clicking it dismisses the
 * dialog and finishes the hosting activity.
 */
package coop.nisc.android.core.ui.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.dialog.BaseDialogFragment

/**
 * Shown by the registration review when the account offers fewer security questions than the
 * provider requires, so the member cannot be verified in the app. Acknowledging it closes the
 * registration (or recovery) screen.
 */
class RegistrationNotAllowedFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the button leaves the dialog, so the screen behind it is always closed with it.
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.registration_dialog_title_registration_not_allowed)
            .setMessage(R.string.registration_dialog_msg_registration_not_allowed)
            .setNeutralButton(R.string.generic_btn_ok) { _, _ ->
                dismissAllowingStateLoss()
                // activity is null once the fragment is detached; the ?. call then skips finishing
                // instead of throwing.
                activity?.finish()
            }
            .create()
    }

    /**
     * Returns null, so no page name is given for this dialog.
     */
    override fun getPageName(): String? {
        return null
    }
}
