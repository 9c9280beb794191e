/*
 * Shows either the text of a raw resource or a web page in a WebView, chosen by intent extras.
 * onCreate sets the title from the extras, then loads the raw resource when its id extra is
 * non-zero, otherwise the URI when one is given; with no extras the view stays empty. inflateViews
 * has to run before either loader because both use the lateinit webView.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import android.webkit.WebView
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.log.impl.Logger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SimpleWebViewActivity : BaseActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_web_view)
        inflateViews()
        // Get the extras from the intent
        val bundle = intent?.extras
        if (bundle != null) {
            title = bundle.getString("coop.nisc.android.core.SimpleWebViewTitle")
            // getInt returns 0 for a missing key, so 0 means no resource, and a resource takes
            // priority over the URI.
            if (bundle.getInt("coop.nisc.android.core.SimpleWebViewResource") != 0) {
                try {
                    bindRawResource(
                        bundle.getInt(
                            "coop.nisc.android.core.SimpleWebViewResource"
                        )
                    )
                } catch (ioex: IOException) {
                    Logger.e(
                        SimpleWebViewActivity::class.java,
                        "Error encountered reading or closing text file.", ioex
                    )
                }
            } else if (bundle.getString("coop.nisc.android.core.SimpleWebViewUri") != null) {
                bindWebResource(
                    bundle.getString(
                        "coop.nisc.android.core.SimpleWebViewUri"
                    ).toString()
                )
            }
        }

    }

    private fun inflateViews() {
        webView = findViewById(R.id.simple_web_view)
    }

    /**
     * The activity stays open to show the page it starts loading.
     */
    private fun bindWebResource(uri: String) {
        webView.loadUrl(uri)
    }

    @Throws(IOException::class)
    private fun bindRawResource(resourceRef: Int) {
        val ins = resources.openRawResource(resourceRef)
        val reader = BufferedReader(InputStreamReader(ins))

        val stringBuilder = StringBuilder()
        try {
            // Non-empty lines are appended with no line break and each empty line becomes two
            // newlines, e.g. "a", "", "b" yields "a\n\nb".
            var line = reader.readLine()
            while (line != null) {
                if (line.isEmpty()) {
                    stringBuilder.append("\n\n")
                } else {
                    stringBuilder.append(line)
                }
                line = reader.readLine()
            }
        } catch (ioex: IOException) {
            stringBuilder.append("\nError encountered retrieving text.")
            Logger.e(
                SimpleWebViewActivity::class.java,
                "Error encountered reading or closing text file.", ioex
            )
        } finally {
            // Both streams are closed whether or not reading failed; an IOException from closing
            // propagates to the caller in onCreate.
            ins.close()
            reader.close()
        }

        //Encoding number signs in the output before passing it to the WebView
        webView.loadData(
            stringBuilder.toString().encodeNumberSignsForWebview(),
            "text/html",
            "utf-8"
        )
    }

}
