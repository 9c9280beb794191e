/*
 * Wraps the framework ProgressDialog in a DialogFragment. newInstance puts the title, the message
 * and the indeterminate flag in the arguments and sets the cancelable flag on the fragment itself.
 * onCreateDialog reads the arguments back each time the dialog is built, so a recreated fragment
 * shows the same text.
 */
package coop.nisc.android.core.ui.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A progress dialog with an optional title and a message, kept in the arguments so it is shown
 * again after recreation.
 */
class ProgressDialogFragment : DialogFragment() {

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was created without newInstance.
        val args = requireArguments()
        return ProgressDialog(requireContext()).apply {
            // A null title leaves the dialog without a title instead of showing an empty one.
            args.getString(TITLE)?.let { setTitle(it) }
            setMessage(args.getString(MESSAGE))
            // A missing flag reads as false, which gives a determinate bar.
            isIndeterminate = args.getBoolean(INDETERMINATE)
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val INDETERMINATE = "indeterminate"

        /**
         * @param cancelable whether back or a touch outside closes the dialog; not by default
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String?,
            msg: String?,
            indeterminate: Boolean,
            cancelable: Boolean = false,
        ): ProgressDialogFragment = ProgressDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, msg)
                putBoolean(INDETERMINATE, indeterminate)
            }
            // Set on the fragment, because DialogFragment applies its own cancelable flag to the
            // dialog it shows.
            isCancelable = cancelable
        }
    }
}
