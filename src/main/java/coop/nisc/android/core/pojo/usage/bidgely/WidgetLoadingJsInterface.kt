/*
 * Links a web page in a WebView to the app. Loading BIDGELY_MESSAGE_JS into the page adds a
 * listener that passes each window message's data, as JSON, to onMessageRecieved. When a message
 * reports that the widget has rendered, size polling starts if all four polling collaborators were
 * given, and the done-loading callback runs.
 */
package coop.nisc.android.core.pojo.usage.bidgely

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.concurrent.BidgelyWidgetSizePollManager
import coop.nisc.android.core.log.impl.Logger

class WidgetLoadingJsInterface(
    private val widgetSizePollManager: BidgelyWidgetSizePollManager? = null,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val bidgelyWebView: WebView? = null,
    private val widgetSizeChangeListener: BidgelyWidgetSizePollManager.SizeChangeListener? = null,
    private val widgetDoneLoadingInterface: BidgelyDoneLoadingInterface? = null,
) {
    @JavascriptInterface
    fun onMessageRecieved(dataJson: String?) {
        val gson = Gson()
        try {
            // A JSON message without the rendered field parses with the flag false and is ignored.
            // Data that is not valid JSON throws JsonParseException and is dropped silently. A
            // null dataJson makes message null, so reading the flag throws, and the outer catch
            // logs it.
            val message = gson.fromJson<BidgelyRenderedMessage>(dataJson, object : TypeToken<BidgelyRenderedMessage>() {}.type)
            if (message.isBidgelyMobileWidgetRendered) {
                val pollManager = widgetSizePollManager
                val parent = lifecycleOwner
                val webView = bidgelyWebView
                val listener = widgetSizeChangeListener
                // Polling needs the poll manager, owner, view and listener together, so if any of
                // them is missing only the done-loading callback runs.
                if (pollManager != null && parent != null && webView != null && listener != null) {
                    pollManager.pollWidgetSize(parent, webView, listener)
                }
                widgetDoneLoadingInterface?.bidgelyDoneLoading()
            }
        } catch (ignore: JsonParseException) {
            // Ignore
        } catch (t: Throwable) {
            Logger.e(WidgetLoadingJsInterface::class.java, "Error", t)
        }
    }

    private data class BidgelyRenderedMessage(val isBidgelyMobileWidgetRendered: Boolean)

    interface BidgelyDoneLoadingInterface {
        fun bidgelyDoneLoading()
    }

    companion object {
        /**
         * The script calls an object named Android, so this interface must be registered under
         * that name. Each time the script is evaluated in the same page it adds another listener,
         * and each listener forwards the same message again.
         */
        const val BIDGELY_MESSAGE_JS = "javascript:window.addEventListener(" +
                "\"message\", (event) => {Android.onMessageRecieved(JSON.stringify(event.data));}, false);"
    }
}
