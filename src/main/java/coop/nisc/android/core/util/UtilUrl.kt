/*
 * Overrides loading only for URLs that don't start with the web view's original URL.
 */
package coop.nisc.android.core.util

class UtilUrl {
    companion object {
        fun shouldOverrideUrlLoadingForLoggedInShwaWebView(
            originalWebViewUrl: String,
            urlBeingLoaded: String,
        ): Boolean {
            return !urlBeingLoaded.startsWith(originalWebViewUrl)
        }
    }
}
