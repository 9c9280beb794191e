/*
 * View helpers for showing HTML with tappable links and for getting a layout inflater from a view
 * group's context.
 */
package coop.nisc.android.core.extensions

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import coop.nisc.android.core.util.UtilHtml

fun TextView.setTextWithHtmlLinks(html: String) {
    text = UtilHtml.spanHtmlCompact(html)
    // Needed so the link spans respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}

val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)
