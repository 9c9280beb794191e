package coop.nisc.android.core.ui.fragment

import android.net.Uri

import coop.nisc.android.core.log.impl.Logger

import java.io.FileOutputStream

/**
 * Processes an image taken with the camera.
 *
 * @param uri   The path of the image chosen.
 */
internal fun SendContactConfirmationFragment.copyTakenPicture(uri: Uri?) {
    // A null uri does nothing: imageFile keeps its old content and imagePath is not updated.
    if (uri != null) {
        Logger.d(SendContactConfirmationFragment::class.java, "Using photo with uri: $uri")

        // Copy the photo into the image file
        val input = activity?.contentResolver?.openInputStream(uri)
        // imageFile must already be set; the output is opened even when no input stream can be
        // had.
        val output = FileOutputStream(imageFile!!)
        // Copies in 4 KB chunks, so a 10,000 byte photo takes three reads before -1.
        val buffer = ByteArray(1024 * 4)
        var read: Int
        if (input != null) {
            while ((input.read(buffer).also { read = it }) != -1) {
                output.write(buffer, 0, read)
            }
            input.close()
        }
        output.close()
        // imagePath is set only after both streams are closed and the copy finished.
        imagePath = imageFile?.absolutePath
    }
}
