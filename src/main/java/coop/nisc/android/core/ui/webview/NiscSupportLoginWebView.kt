/*
 * Runs a login page and watches for navigation to a custom-scheme OAuth callback URL. When that
 * URL carries a code query parameter, the code goes to the auth-code listener and the navigation
 * is cancelled. The page-loaded listener fires whenever any page finishes. Console output is
 * logged, and the settings enable JavaScript and DOM storage.
 */
package coop.nisc.android.core.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import coop.nisc.android.core.log.impl.Logger

class NiscSupportLoginWebView(context: Context, attributeSet: AttributeSet) : WebView(context, attributeSet) {

	private var onPageLoadedListener: OnPageLoadedListener? = null
	private var onAuthCodeReceivedListener: OnAuthCodeReceivedListener? = null

	init {
		setupWebViewClient()
		setupWebChromeClient()
		setupWebViewSettings()
	}

	fun setOnAuthCodeReceivedListener(onAuthCodeReceived: OnAuthCodeReceivedListener?) {
		this.onAuthCodeReceivedListener = onAuthCodeReceived
	}

	fun setOnPageLoadedListener(onPageLoaded: OnPageLoadedListener?) {
		this.onPageLoadedListener = onPageLoaded
	}

	private fun setupWebViewClient() {
		this.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(
				view: WebView?,
				request: WebResourceRequest?
			): Boolean {
				val externalUrlString = request?.url?.toString()

				// Only URLs with this exact prefix are inspected. All other navigations return
				// false, so the WebView loads them itself.
				if (externalUrlString?.startsWith("smarthub-auth://oauth-callback?") == true) {
					// With a code present it returns true even if no listener is set. A callback
					// without a code returns false, leaving the WebView to load the custom-scheme
					// URL.
					parseQueryParamsFromUrl(externalUrlString)[AUTH_CODE_PARAM_NAME]?.let { authCode ->
						onAuthCodeReceivedListener?.onAuthCodeReceived(authCode)
						return true
					} ?: return false
				}

				return false
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				// Fires for every finished page, not only the first, so listeners may be called
				// repeatedly.
				onPageLoadedListener?.onPageLoaded()
				super.onPageFinished(view, url)
			}
		}
	}

	private fun setupWebChromeClient() {
		webChromeClient = object : WebChromeClient() {
			override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
				val message = consoleMessage?.message()
				val lineNumber = consoleMessage?.lineNumber()
				val sourceId = consoleMessage?.sourceId()
				Logger.d(NiscSupportLoginWebView::class.java, "$message -- from line $lineNumber of $sourceId")
				return super.onConsoleMessage(consoleMessage)
			}
		}
	}

	private fun setupWebViewSettings() {
		settings.apply {
			builtInZoomControls = false
			javaScriptEnabled = true
			domStorageEnabled = true // Required for webview to have login persistence
			setSupportZoom(false)
		}
	}

	/**
	 * Returns Query String Key/Value Pairs as map keys/values
	 * e.g. Input: "https://example.com/foo?work=job&child=work"
	 * Output: Map<String, String> value = { "work" to "job", "child" to "work" }
	 */
	private fun parseQueryParamsFromUrl(url: String): Map<String, String> = url
		.substringAfter(QUERY_STRING_START_DELIMITER)
		.split(QUERY_PARAM_DELMITER)
		.fold(hashMapOf()) { map, element ->
			if (element.split(QUERY_KEY_VALUE_DELIMITER).size >= 2) {
				// The value is everything after the first "=", so "code=a=b" yields "a=b". A bare
				// "flag" is skipped, a repeated key keeps its last value, and no decoding is done,
				// so "code=abc#x" yields "abc#x". A URL without "?" is parsed whole.
				map[element.substringBefore(QUERY_KEY_VALUE_DELIMITER)] = element.substringAfter(QUERY_KEY_VALUE_DELIMITER)
			}
			map
		}

	fun interface OnPageLoadedListener {
		fun onPageLoaded()
	}

	fun interface OnAuthCodeReceivedListener {
		fun onAuthCodeReceived(authCode: String)
	}

	companion object {
		const val QUERY_STRING_START_DELIMITER = "?"
		const val QUERY_KEY_VALUE_DELIMITER = "="
		const val QUERY_PARAM_DELMITER = "&"
		/**
		 * The query key read from the callback URL in shouldOverrideUrlLoading.
		 */
		const val AUTH_CODE_PARAM_NAME = "code"
	}
}
