/*
 * Turns HTML strings into Spanned text with the platform Html parser, stripping img tags first
 * unless an ImageGetter is supplied to render them.
 */
package coop.nisc.android.core.util

import android.text.Html
import android.text.Spanned

object UtilHtml {
    /**
     * Matches a closing img tag, or an opening img tag up to its first '>'.
     */
    private const val IMAGE_TAG_PATTERN = """(<(/)img>)|(<img.+?>)"""

    fun spanHtmlComfy(html: String): Spanned {
        return Html.fromHtml(removeHtmlImageTags(html), Html.FROM_HTML_MODE_LEGACY)
    }
    
    fun spanHtmlCompact(html: String): Spanned {
        val formatFlags = Html.FROM_HTML_MODE_COMPACT
        return Html.fromHtml(removeHtmlImageTags(html), formatFlags)
    }

    fun spanHtmlComfy(html: String, imageGetter: Html.ImageGetter): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
    }

    /**
     * Removes all image tags from the given HTML string.
     */
    fun removeHtmlImageTags(html: String?): String {
        if (html == null || UtilString.isNullOrEmpty(html)) return ""
        return html.replace(Regex(IMAGE_TAG_PATTERN), "")
    }


    fun removeHtmlTags(html: String?): String {
        if (html == null || UtilString.isNullOrEmpty(html)) return ""

        // Plain text is obtained by parsing the HTML to spans and discarding the styling.
        return spanHtmlComfy(html).toString()
    }
}
