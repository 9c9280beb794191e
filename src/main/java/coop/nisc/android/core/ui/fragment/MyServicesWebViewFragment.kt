package coop.nisc.android.core.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.webview.LoggedInShwaWebView
import coop.nisc.android.core.util.isASmartHubUrl
import coop.nisc.android.core.viewmodel.MyServicesWebViewViewModel

class MyServicesWebViewFragment : BaseFragment() {

    private val viewModel: MyServicesWebViewViewModel by viewModels()

    private lateinit var webView: LoggedInShwaWebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.my_services_web_view, container, false)
        // Assigned here so the lateinit web view is ready before onViewCreated and the
        // back-navigation methods use it.
        webView = view.findViewById(R.id.browser)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until pageLoadingFinished sees the current services page.
        showLoadingView()
        // Listeners are set before loadUrl so the first page's finish and external-open events are
        // not missed.
        webView.setOnOpenUrlExternallyListener { openUrlInExternalBrowser(it) }
        webView.setOnPageFinishedListener { pageLoadingFinished(it) }
        //We need to show the user logged into the app in the fragment
        webView.loadUrl(viewModel.initUrl)
    }

    /**
     * Forwarded so the web view pauses its own work whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        //Clean up the web view on stop.
        webView.onStop()
    }

    /** handleLoginSuccess
     *
     * If the user is not logged in due to an error while pulling data, show a generic error.
     *
     */
    private fun handleLoginSuccess(loginResponse: String) {
        // Any non-empty response counts as logged in; only an empty string shows the error.
        if(loginResponse.isNotEmpty()) { // loginResponse may include payload, so it doesn't matter what it is
            return
        }
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.my_services_login_response_error),
            true
        )
    }

    /** openUrlInExternalBrowser
     *
     * Opens the url in an external browser.
     *
     * SmartHub web urls must be opened in a webView, so they are ignored here.
     *
     */
    private fun openUrlInExternalBrowser(url: String) {
        if(url.isEmpty()) return
        // SmartHub urls stay inside the web view, so an external-open request for one is dropped.
        if(url.isASmartHubUrl()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // With no app able to handle the url, the exception is swallowed and the tap does nothing.
        try {
            startActivity(intent)
        }
        catch(_: ActivityNotFoundException) {
        }
    }

    /** pageLoadingFinished
     *
     * Removes the loading view once the current services page has finished loading.
     *
     */
    private fun pageLoadingFinished(url: String?) {
        // A null url or any url without "currentServices" leaves the loading view shown; only that
        // page ends the loading state.
        if(url?.contains("currentServices") == true) {
            removeLoadingView()
        }
    }

    /** webviewCanGoBack
     *
     * Returns true if the user can travel back through the web's internal history.
     * False if there is no more web history and the app should go back.
     *
     */
    fun webviewCanGoBack(): Boolean = webView.canGoBack()

    /** webviewGoBack
     *
     * Go back in the web's history
     *
     */
    fun webviewGoBack() = webView.goBack()

    /** getLoginResponseFromWeb
     *
     * Pulls the web login response into the app and then invokes the callback.
     *
     */
    fun getLoginResponseFromWeb(callback: () -> Unit) {
        webView.retrieveLoginResponseJson(callback)
    }

    override fun getPageName() = "myServices"

}
