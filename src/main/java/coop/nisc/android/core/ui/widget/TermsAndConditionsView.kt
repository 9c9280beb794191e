/*
 * Inflates the terms layout into itself, shows the settings title only when showTitle is true and
 * otherwise removes it, and loads the terms text as HTML into a WebView. The text passes through
 * encodeNumberSignsForWebview first, because loadData stops reading the data at a raw number sign.
 */
package coop.nisc.android.core.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings

class TermsAndConditionsView
/*
 * This displays the terms and conditions on a webview
 */
(settings: TermsAndConditionsSettings, showTitle: Boolean, context: Context) : LinearLayout(context) {

    init {

        LayoutInflater.from(context).inflate(R.layout.terms_and_conditions, this)

        val title = findViewById<TextView>(R.id.terms_title)

        if (showTitle) {
            title.visibility = View.VISIBLE
            title.text = settings.title

        } else {
            // GONE also frees the title's space, so the web view moves up to the top.
            title.visibility = View.GONE
        }

        val webView = findViewById<WebView>(R.id.terms_web_view)

        webView.loadData(encodeNumberSignsForWebview(settings.termsAndConditionsText), "text/html; charset=UTF-8;", "UTF-8")
    }
}
