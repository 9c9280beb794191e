/*
 * Shows the pay-by-cash information page by reusing the generic about-page layout. It hides that
 * layout's title and explanation and loads the coop's configured HTML description into a WebView.
 * configuration is injected, so it must be set before onCreateView runs.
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

class PayByCashAboutFragment : BaseFragment() {

    @Inject lateinit var configuration: CoopConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about_page, container, false)

        val explanation = view.findViewById<TextView>(R.id.explanation)
        explanation.visibility = View.GONE

        val title = view.findViewById<TextView>(R.id.title)
        title.visibility = View.GONE

        val webView: WebView = view.findViewById(R.id.web_view)
        // If settings or the description is null, the WebView stays blank. Number signs are
        // encoded first because loadData reads a raw '#' as the start of a URL fragment and would
        // drop the HTML after it.
        configuration.settings?.payByCashScreenDescription?.let {
            webView.loadData(it.encodeNumberSignsForWebview(), "text/html", "UTF-8")
        }

        return view
    }

    override fun getPageName(): String = UtilAnalytics.buildPageView("billPay", "payByCashLocationsInfo")
}
