package coop.nisc.android.core.util

class UtilIntent {
    companion object {
        fun getIntentTypeForFileExtension(fileExtension: String): String = when (fileExtension) {
            "bmp" -> "image/*"
            "doc" -> "application/msword"
            "gif" -> "image/*"
            "jpg" -> "image/*"
            "jpeg" -> "image/*"
            "png" -> "image/*"
            "txt" -> "text/plain"
            "pdf" -> "application/pdf"
            "tif", "tiff" -> "image/tiff"
            "mp4" -> "video/*"
            else ->	"*/*"
        }

    }
}
