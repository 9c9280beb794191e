/*
 * Shows an alert telling the user their password has expired. Its single OK button dismisses this
 * dialog by its fragment tag and then finishes the hosting activity.
 */
package coop.nisc.android.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import coop.nisc.android.core.R
import coop.nisc.android.core.util.FragmentTags

class ExpiredPasswordDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = activity!!
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Expired Password")
        builder.setMessage(getString(R.string.registration_dialog_password_expired))
        builder.setNeutralButton(R.string.generic_btn_ok) { _, _ -> doOkOption() }
        return builder.create()
    }

    internal fun doOkOption() {
        dismissDialogFragment(FragmentTags.EXPIRED_PASSWORD_DIALOG)
        // The check keeps a click that arrives after detach from failing on a null activity.
        if (activity != null) {
            activity!!.finish()//close the hosting activity
        }
    }

    override fun getPageName(): String? = null
}
