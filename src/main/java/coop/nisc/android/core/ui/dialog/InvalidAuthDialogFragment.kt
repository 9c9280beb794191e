/*
 * Shows an alert with a title and message and, once it is dismissed, calls logout(false) on the
 * host activity if that activity is a BaseActivity. The title and message are string resource ids
 * carried in the fragment arguments, and a default is used for each one that is missing.
 */
package coop.nisc.android.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.activity.BaseActivity

class InvalidAuthDialogFragment : BaseDialogFragment() {

	companion object {
		private const val TITLE = "title"
		private const val MESSAGE = "message"

		fun newInstance(): InvalidAuthDialogFragment {

			return InvalidAuthDialogFragment()
		}

		fun newInstance(title: Int, message: Int): InvalidAuthDialogFragment {

			val dialog = InvalidAuthDialogFragment()
			val bundle = Bundle()
			bundle.putInt(TITLE, title)
			bundle.putInt(MESSAGE, message)
			dialog.arguments = bundle

			return dialog
		}
	}

	private val title by lazy {
		// getInt returns 0 for a missing key, so the no-argument newInstance and any id of 0 or
		// below both fall back to the default resource.
		arguments?.getInt(TITLE)?.takeIf { it > 0 } ?: R.string.generic_dialog_title_error
	}

	private val message by lazy {
		arguments?.getInt(MESSAGE)?.takeIf { it > 0 } ?: R.string.generic_dialog_msg_invalid_auth
	}

	@Suppress("DEPRECATION")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		return AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setNeutralButton(R.string.generic_btn_ok) { _, _ -> dismiss() }.create()
	}

	/**
	 * The OK button only calls dismiss(), so pressing it ends up here and triggers the logout; a
	 * host that is not a BaseActivity gets no logout.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		(activity as? BaseActivity)?.logout(false)
	}

	override fun getPageName(): String? {
		return null
	}
}
