/*
 * Shows the configured document vault text as HTML in a web view, reusing the about-page layout
 * with its title and explanation hidden. The configuration field is filled by the generated member
 * injector, and onCreateView reads it. Because the field is lateinit, injection must happen before
 * the view is created.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import javax.inject.Inject

class DocVaultAboutFragment : BaseFragment() {

    override fun getPageName() = null

    @Inject
    lateinit var configuration: CoopConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_about_page,container,false)

        // Hides both text views, so the web view is the only visible content.
        v.findViewById<TextView>(R.id.explanation).visibility = View.GONE
        v.findViewById<TextView>(R.id.title).visibility = View.GONE
        // Loads the text through encodeNumberSignsForWebview first, because loadData can treat a
        // bare "#" as the start of a URL fragment.
        v.findViewById<WebView>(R.id.web_view).loadData(encodeNumberSignsForWebview(configuration.settings.documentVaultImagesScreenText), "text/html", "UTF-8")

        return v
    }

}
