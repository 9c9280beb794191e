package coop.nisc.android.core.extensions

import androidx.core.util.PatternsCompat
import java.security.MessageDigest

/**
 * @throws NumberFormatException
 */
fun String.toPositiveInt(): Int? =
    this.toInt().let { if (it < 0) throw NumberFormatException("$this is not a positive integer.") else it }

// allows for the web view to display the websites headings
// header tags in web pages tell a number sign proceeded by the header
// but without webview having this fix it will be seen as a comment which annotates all the text afterwards
// making everything afterwards a different color
fun String.encodeNumberSignsForWebview() = this.replace("#", "%23")

/**
 * Null or blank never counts as an email; the whole string must match.
 */
fun String?.isEmail() =
    !isNullOrBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()

@OptIn(ExperimentalStdlibApi::class)
fun String.toSha512Hash(): String {
    // Kotlin encodes with UTF-8 by default, so the hash depends on that encoding.
    val bytes = this.toByteArray()
    val digest = MessageDigest.getInstance("SHA-512").digest(bytes)
    return digest.toHexString()
}

fun ByteArray.toHexString(): String {
    val hexBuilder = StringBuilder()
    this.forEach {
        // Mask to 0..255 so negative bytes don't sign-extend; e.g. byte -1 becomes ff.
        val h = it.toInt() and 0xFF
        // Pad one-digit values so every byte yields two chars, e.g. 10 becomes "0a".
        if (h <= 0xF) {
            hexBuilder.append("0")
        }
        hexBuilder.append(Integer.toHexString(h))
    }
    return hexBuilder.toString()
}

/**
 * Function form of [String.encodeNumberSignsForWebview], for callers that pass the text as an
 * argument.
 */
@JvmName("encodeNumberSignsForWebviewOf")
fun encodeNumberSignsForWebview(text: String) = text.encodeNumberSignsForWebview()
