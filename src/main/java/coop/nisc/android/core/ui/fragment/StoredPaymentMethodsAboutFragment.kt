/*
 * Shows the stored-payment-methods about page. It inflates the shared about layout, hides its
 * title and explanation, and loads HTML from the injected CoopConfiguration into the web view.
 * onCreateView reads configuration, so it must be injected before the view is created.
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

class StoredPaymentMethodsAboutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about_page, container, false)

        view.findViewById<TextView>(R.id.explanation).visibility = View.GONE
        view.findViewById<TextView>(R.id.title).visibility = View.GONE

        val webView = view.findViewById<WebView>(R.id.web_view)
        val settings = configuration.settings
        // If settings or the screen text is null, the web view is left empty.
        if(settings != null) {
            val html = settings.storedPaymentAccountsScreenText
            if(html != null) {
                // Number signs are encoded because, in data loaded this way, a raw '#' is read as
                // the start of a URL fragment and cuts the page short.
                webView.loadData(html.encodeNumberSignsForWebview(), "text/html", "UTF-8")
            }
        }

        return view
    }

    @Inject
    lateinit var configuration : CoopConfiguration

    override fun getPageName() = UtilAnalytics.buildPageView("billPay", "managePaymentsInfo")
}
