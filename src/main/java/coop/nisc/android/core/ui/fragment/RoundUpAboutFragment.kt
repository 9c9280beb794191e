/*
 * Shows the round-up program information from the coop configuration as HTML in a web view,
 * reusing a shared about-page layout with its title and explanation hidden. The injected
 * configuration must be set before onCreateView runs, since it is read there.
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
import coop.nisc.android.core.util.UtilAnalytics
import javax.inject.Inject

class RoundUpAboutFragment : BaseFragment() {

    @Inject lateinit var configuration: CoopConfiguration

    override fun getPageName(): String = UtilAnalytics.buildPageView("billPay", "roundUpAbout")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_about_page, container, false)
        view.findViewById<TextView>(R.id.explanation).visibility = View.GONE
        view.findViewById<TextView>(R.id.title).visibility = View.GONE
        val webView = view.findViewById<WebView>(R.id.web_view)
        val mobileRoundUp = configuration.settings.mobileRoundupSettings
        // If the round-up settings or their program information are null, nothing is loaded and
        // the web view stays blank.
        mobileRoundUp?.programInformation?.let {
            // loadData treats the HTML as a data URL, where a raw '#' would start a fragment and
            // cut the content short, so the text is passed through encodeNumberSignsForWebview
            // first.
            webView.loadData(it.encodeNumberSignsForWebview(), "text/html", "UTF-8")
        }
        return view
    }
}
