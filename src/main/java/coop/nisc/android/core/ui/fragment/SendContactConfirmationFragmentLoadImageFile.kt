package coop.nisc.android.core.ui.fragment

import android.net.Uri

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * Resolves the file behind [uri]; [result] is only set when a path was found.
 */
internal suspend fun SendContactConfirmationFragment.loadImageFile(
    uri: Uri?,
    result: Ref.ObjectRef<File?>,
) {
    val imagePath: String? = uri?.let { getImagePathFromUri(it) }
    // A null uri or unresolved path leaves result untouched; a path to a missing file sets it to
    // null.
    if (imagePath != null) {
        val file = File(imagePath)
        result.element = if (file.exists()) file else null
    }
}
