/*
 * Hosts a web page and keeps a shared login response in step between the app's token storage and
 * the page's Local Storage. At every page start it writes the stored response into Local Storage,
 * then loads any URLs queued with addUrlToLoadOnPageStart. Navigations that the shared URL check
 * flags go to a listener instead of loading here. In Bidgely mode the view records itself in the
 * companion as the instance refreshing the token, and reads the response back into storage once
 * the page logs its initialization message. Because that companion state is shared, other
 * instances calling loadBidgelyUrl meanwhile wait until the read finishes before loading.
 */
package coop.nisc.android.core.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.repository.oauth.ShwaWebViewOauthTokenStorage
import coop.nisc.android.core.util.UtilUrl
import java.util.LinkedList

/**
 * [WebView] that shows SMARTHUB inside the app, injecting the stored login response into its Local Storage.
 */
class LoggedInShwaWebView(context: Context, attributeSet: AttributeSet) : WebView(context, attributeSet) {

	/**
	 * State shared by every instance. A non-null refresher means some view has started a Bidgely
	 * page and has not yet read the token back. The listener slot holds a single deferred action,
	 * so a later caller replaces an earlier one.
	 */
	companion object {
		// WebView that's currently refreshing SMARTHUB's login token in its Local Storage.
		private var webViewRefreshingToken: LoggedInShwaWebView? = null
		private var onLoginResponseRetrievedListener: (() -> Unit)? = null

		/**
		 * The script result arrives as a JSON-encoded string literal, which is why
		 * trimLoginResponseJson strips backslashes and the surrounding quotes.
		 */
		private const val GET_TOKEN_JS =
			"window.localStorage.getItem('authentication.loginResponse');"
		/**
		 * In onPageStarted, String.format places the stored response between the single quotes.
		 */
		private const val SET_TOKEN_JS =
			"window.localStorage.setItem(" +
					"'authentication.loginResponse', " +
					"'%s');"
	}

	/**
	 * Set by loadBidgelyUrl and never cleared. It enables the refresher marking in onPageStarted
	 * and the console-triggered read-back.
	 */
	private var isForBidgely = false
	/**
	 * Only the loadUrl override updates this. loadBidgelyUrl calls super.loadUrl, so it keeps the
	 * previous value, which shouldOverrideUrlLoading compares against.
	 */
	var currentStartingUrl: String = ""
		private set

	private var onPageLoadFailedListener: OnPageLoadFailedListener? = null
	private var onPageFinishedListener: OnPageFinishedListener? = null
	private val urlLoadingOnPageStartQueue = LinkedList<String>()
	private var onOpenUrlExternallyListener: OnOpenUrlExternallyListener? = null

	init {
		setupWebViewClient()
		setupWebChromeClient()
		setupWebViewSettings()
	}

	/**
	 * Loads a Bidgely URL. If another [LoggedInShwaWebView] is currently refreshing the login token, the given
	 * URL is loaded only once the login response has been retrieved.
	 */
	fun loadBidgelyUrl(url: String) {
		isForBidgely = true
		// Example: view A is refreshing and view B calls loadBidgelyUrl(u). B's load of u then
		// runs inside A's evaluateJavascript callback, after the token has been stored.
		if (webViewRefreshingToken != null) {
			onLoginResponseRetrievedListener = { super.loadUrl(url) }
		} else {
			super.loadUrl(url)
		}
	}

	override fun loadUrl(url: String) {
		currentStartingUrl = url
		super.loadUrl(url)
	}

	/**
	 * Retrieves the raw login response JSON from Local Storage, stores it in [ShwaWebViewOauthTokenStorage] and then
	 * invokes the pending callback, if any.
	 */
	fun retrieveLoginResponseJson(onLoginResponseRetrieved: (() -> Unit)? = null) {
		// A null argument keeps any action already deferred by loadBidgelyUrl, so the
		// console-triggered call still runs it.
		if (onLoginResponseRetrieved != null) {
			onLoginResponseRetrievedListener = onLoginResponseRetrieved
		}

		evaluateJavascript(GET_TOKEN_JS) { rawLoginResponse ->
			ShwaWebViewOauthTokenStorage.setLoginResponseJson(trimLoginResponseJson(rawLoginResponse))
			// Cleared before the listener runs, so a loadBidgelyUrl call made from inside it loads
			// at once instead of deferring again.
			webViewRefreshingToken = null
			onLoginResponseRetrievedListener?.invoke()
			// Reset after invoking, so each deferred action runs at most once.
			onLoginResponseRetrievedListener = null
		}
	}

	fun setOnPageFinishedListener(onPageFinished: OnPageFinishedListener?) {
		this.onPageFinishedListener = onPageFinished
	}

	fun setOnPageLoadFailedListener(onPageLoadFailed: OnPageLoadFailedListener?) {
		this.onPageLoadFailedListener = onPageLoadFailed
	}

	fun setOnOpenUrlExternallyListener(onOpenUrlExternally: OnOpenUrlExternallyListener) {
		this.onOpenUrlExternallyListener = onOpenUrlExternally
	}

	fun addUrlToLoadOnPageStart(url: String) {
		urlLoadingOnPageStartQueue.add(url)
	}

	fun onStop() {
		// Drops a deferred load so it does not fire after the host stops. A token read already in
		// flight still stores its result.
		onLoginResponseRetrievedListener = null
	}

	override fun onDetachedFromWindow() {
		// The identity check keeps a non-refreshing view from clearing another view's marker. A
		// detached refresher left in place would keep other instances' Bidgely loads deferred.
		if (webViewRefreshingToken === this) {
			webViewRefreshingToken = null
		}
		super.onDetachedFromWindow()
	}

	private fun setupWebViewClient() {
		this.webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
				// A null request or URL becomes an empty string, which still goes through the
				// check.
				val externalUrlStr = request?.url?.toString() ?: ""
				return if (
					UtilUrl.shouldOverrideUrlLoadingForLoggedInShwaWebView(
						originalWebViewUrl = currentStartingUrl,
						urlBeingLoaded = externalUrlStr
					)
				) {
					onOpenUrlExternallyListener?.onOpenUrlExternally(externalUrlStr)
					// Returning true cancels the load in this view even when no listener is set.
					true
				} else {
					super.shouldOverrideUrlLoading(view, request)
				}
			}

			override fun onReceivedError(
				view: WebView?,
				request: WebResourceRequest?,
				error: WebResourceError?
			) {
				// Failures of subresources are ignored. Only a failed main document is reported.
				if (request?.isForMainFrame == true) {
					onPageLoadFailedListener?.onPageLoadFailed()
				}
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				// Runs on every page start, including queued and redirected loads, so Local
				// Storage always receives the currently stored response.
				evaluateJavascript(String.format(SET_TOKEN_JS, ShwaWebViewOauthTokenStorage.getLoginResponseJson()), null)
				if (isForBidgely) {
					webViewRefreshingToken = this@LoggedInShwaWebView
				}

				// Emptying the queue means each URL loads once. Because view.loadUrl reaches the
				// override, currentStartingUrl ends up as the last queued URL.
				while (urlLoadingOnPageStartQueue.size > 0) {
					view?.loadUrl(urlLoadingOnPageStartQueue.remove())
				}

				super.onPageStarted(view, url, favicon)
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				onPageFinishedListener?.onPageFinished(url)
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
				Logger.d(LoggedInShwaWebView::class.java, "$message -- from line $lineNumber of $sourceId")

				// Once Bidgely reports it has initialized, read the login response back from Local Storage
				if (isForBidgely && consoleMessage?.let { it.message()?.contains("Initialized successfully") } == true) {
					retrieveLoginResponseJson()
				}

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
	 * Example: the raw value "\"{\\\"a\\\":1}\"" loses its backslashes to become "\"{\"a\":1}\"",
	 * and dropping the first and last characters gives {"a":1}. Backslashes inside values are
	 * removed too, and the input must be at least two characters long.
	 */
	private fun trimLoginResponseJson(rawLoginResponse: String): String {
		val removedSlashes = rawLoginResponse.replace("\\", "")
		return removedSlashes.substring(
			startIndex = 1,
			endIndex = removedSlashes.length - 1
		) // Remove Leading and Trailing Quotes
	}

	fun interface OnPageFinishedListener {
		fun onPageFinished(url: String?)
	}

	fun interface OnPageLoadFailedListener {
		fun onPageLoadFailed()
	}

	fun interface OnOpenUrlExternallyListener {
		fun onOpenUrlExternally(url: String)
	}
}
