/*
 * Loads an image picked from the gallery while a cancelable progress dialog is shown, resolving
 * the file on the IO dispatcher through loadImageFile. On failure, an error message is shown if
 * the fragment is visible, the error is logged, and the result is cleared. After the dialog is
 * dismissed, the fragment's image file and path are replaced and the preview refreshed, but only
 * if the fragment is still active and visible.
 */
package coop.nisc.android.core.ui.fragment

import android.net.Uri

import coop.nisc.android.core.R
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes an image chosen from the gallery.
 *
 * @param uri   The path of the image chosen.
 */
internal suspend fun SendContactConfirmationFragment.readPickedBitmap(uri: Uri?) {
    // Prepare the loading dialog fragment
    var loadingDialogFragment: ProgressDialogFragment? =
        ProgressDialogFragment.newInstance(
            title = null,
            msg = getString(R.string.contact_dialog_processing),
            indeterminate = true,
            cancelable = true,
        )
    // Show it
    loadingDialogFragment?.show(childFragmentManager, "LOADING_DIALOG_TAG")

    // Holder that loadImageFile fills in; it stays null when the uri is null or no existing file
    // is found.
    val result = Ref.ObjectRef<File?>()
    try {
        withContext(Dispatchers.IO) {
            loadImageFile(uri = uri, result = result)
        }
    } catch (e: Exception) {
        if (isActiveAndVisible()) {
            showMessageView(
                null,
                getString(R.string.contact_toast_error_retrieving_image),
                false,
            )
        }
        Logger.e(
            SendContactConfirmationFragment::class.java,
            getString(R.string.contact_toast_error_retrieving_image),
            e,
        )
        result.element = null
    }

    // Dismiss the loading dialog fragment
    loadingDialogFragment?.dismiss()

    if (isActiveAndVisible()) {
        imageFile = result.element
        imagePath = result.element?.absolutePath
        showImagePreviewIfExists()
    }
}
