/*
 * Shows HTML widget text, taken from the hosting activity's intent, in the about-page layout's web
 * view, with the layout's title and explanation views hidden.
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
import coop.nisc.android.core.util.UtilAnalytics

class BidgelyAboutFragment: BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_about_page, container, false)
        val explanation = view.findViewById<TextView>(R.id.explanation)
        val title = view.findViewById<TextView>(R.id.title)
        explanation.visibility = View.GONE
        title.visibility = View.GONE


        val webView = view.findViewById<WebView>(R.id.web_view)
        // The activity is null-checked, and the extra can be absent. In either case nothing is
        // loaded and the web view stays blank.
        val bidgelyWidgetText = activity?.intent?.getStringExtra("coop.nisc.android.core.BidgelyWidgetText")
        if (bidgelyWidgetText != null) {
            webView.loadData(bidgelyWidgetText.encodeNumberSignsForWebview(), "text/html", "UTF-8")
        }

        return view
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("usage", "bidgelyInfo")
    }
}
