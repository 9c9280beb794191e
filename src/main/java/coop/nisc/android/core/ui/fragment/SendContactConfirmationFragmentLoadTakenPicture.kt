package coop.nisc.android.core.ui.fragment

import android.net.Uri

import coop.nisc.android.core.R
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes an image taken with the camera.
 *
 * @param uri   The path of the image chosen.
 */
internal suspend fun SendContactConfirmationFragment.readTakenPicture(uri: Uri?) {
    // Prepare the loading dialog fragment
    var loadingDialogFragment: ProgressDialogFragment? =
        ProgressDialogFragment.newInstance(
            title = null,
            msg = getString(R.string.generic_dialog_msg_loading),
            indeterminate = true,
            cancelable = true,
        )
    // Show it
    loadingDialogFragment?.show(childFragmentManager, "LOADING_DIALOG_TAG")

    // Any failure in the copy is reported here instead of reaching the caller.
    try {
        withContext(Dispatchers.IO) {
            copyTakenPicture(uri)
        }
    } catch (e: Exception) {
        Logger.e(SendContactConfirmationFragment::class.java, "An error occurred while loading the photo.", e)
        showMessageView(null, "An error occurred while loading the photo.", false)
    }

    // Dismiss the loading dialog fragment
    loadingDialogFragment?.dismiss()

    // Runs on both success and failure, so the preview reflects whatever imagePath holds.
    showImagePreviewIfExists()
}
