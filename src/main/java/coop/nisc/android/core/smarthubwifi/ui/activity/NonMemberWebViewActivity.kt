/*
 * Shows either a bundled raw HTML resource or a web URL in a WebView, chosen from intent extras.
 * After the base setup, onCreate sets a plain web view layout and finds the view. It then sets the
 * title from the extras. It loads the raw resource when its id is non-zero and falls back to the
 * URI string otherwise.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.log.impl.Logger

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class NonMemberWebViewActivity: WIFIBaseSinglePaneActivity() {

    private var mWebView: WebView? = null

    override fun onCreatePane(): Fragment {
        return Fragment() // Dummy fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_web_view)
        inflateViews()

        val intent = intent
        // With no extras the activity stops here, leaving the WebView empty and the title
        // unchanged.
        val bundle = intent.extras ?: return

        title = bundle.getString("coop.nisc.android.core.SimpleWebViewTitle")

        val resourceId = bundle.getInt("coop.nisc.android.core.SimpleWebViewResource")
        // getInt returns 0 for an absent key, so 0 means no resource and the URI key is tried
        // instead. When both are present, the resource wins.
        if (resourceId != 0) {
            bindRawResource(bundle.getInt("coop.nisc.android.core.SimpleWebViewResource"))
        } else if (bundle.getString("coop.nisc.android.core.SimpleWebViewUri") != null) {
            bindWebResource(bundle.getString("coop.nisc.android.core.SimpleWebViewUri"))
        }
    }

    private fun inflateViews() {
        mWebView = findViewById<View>(R.id.simple_web_view) as WebView
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView?.webViewClient = WebViewClient()
    }

    private fun bindWebResource(uri: String?) {
        // Returns silently if no URI was supplied or the view was not found.
        if (uri == null || mWebView == null) {
            return
        }
        mWebView?.loadUrl(uri)
    }

    /**
     * Reads the raw resource as HTML and uses the `encodeNumberSignsForWebview`
     * extension function to encode its '#' characters before loading it into the WebView.
     */
    private fun bindRawResource(rawResourceRef: Int) {

        val resourceStream = resources.openRawResource(rawResourceRef)
        val buffer = BufferedReader(InputStreamReader(resourceStream))
        val body = StringBuilder()

        try {
            var line: String? = buffer.readLine()
            // Lines are joined with no newline between them, and each blank line becomes two
            // newlines. For example, "a", "", "b" yields "a\n\nb".
            while (line != null) {

                if ("" == line) {
                    body.append("\n\n")
                } else {
                    body.append(line)
                }

                line = buffer.readLine()
            }
            resourceStream.close()
        } catch (e: IOException) {
            // On a read or close failure, whatever text was read so far is still loaded, followed
            // by this message.
            body.append("\nError encountered retrieving text.")
            Logger.e(NonMemberWebViewActivity::class.java, "Error encountered reading or closing text file.", e)
        }

        // Encode the number signs for Webview
        val encodedHtml = body.toString().encodeNumberSignsForWebview()

        // loadData treats the string as a data URL, where a raw '#' would cut off the rest of the
        // content.
        mWebView?.loadData(encodedHtml, "text/html", "utf-8")
    }
}
