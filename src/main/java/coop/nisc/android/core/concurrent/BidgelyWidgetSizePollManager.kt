/*
 * Polls a WebView's page height by script and reports changes to a listener. pollWidgetSize starts
 * one coroutine in the owner's lifecycle scope that, while resumed, evaluates the height script
 * again and again. Each result goes to verifyAndChangeSize in a child coroutine of that same job.
 * verifyAndChangeSize compares the result with the stored height and calls the listener on the
 * main thread only when they differ. resetPolling cancels the running job and starts a new poll,
 * but does nothing if no poll was ever started.
 */
package coop.nisc.android.core.concurrent

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import coop.nisc.android.core.log.impl.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BidgelyWidgetSizePollManager @Inject constructor() {

    interface SizeChangeListener {
        fun onWidgetSizeChanged(widgetHeight: Int)
    }

    private val WIDGET_HEIGHT_SCRIPT =
        "document.getElementsByClassName('body')[0].scrollHeight;"

    private var job: Job? = null
    private var currentWidgetHeight = 0

    fun pollWidgetSize(
        lifecycleOwner: LifecycleOwner,
        widgetWebView: WebView,
        widgetSizeListener: SizeChangeListener,
    ) {
        // A call while the job is still active is ignored, so only one poll loop runs at a time.
        if (job == null || job?.isActive != true) {
            job = lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.whenResumed {
                    delay(200)
                    // Read the widget height 40 times, once a second, while the owner is resumed
                    for (x in 1..40) {
                        widgetWebView.evaluateJavascript(WIDGET_HEIGHT_SCRIPT) { widgetHeightString ->
                            job?.let {
                                // Passing the job as context makes it the parent, so cancelling
                                // the poll also cancels height checks that are still pending.
                                lifecycleOwner.lifecycleScope.launch(it) {
                                    verifyAndChangeSize(widgetHeightString!!, widgetSizeListener)
                                }
                            }
                        }
                        delay(1000)
                    }
                }
            }
        }
    }

    fun resetPolling(
        lifecycleOwner: LifecycleOwner,
        widgetWebView: WebView,
        widgetSizeListener: SizeChangeListener
    ) {
        job?.let {
            it.cancel("Widget clicked, restarting widget size polling.")
            pollWidgetSize(lifecycleOwner, widgetWebView, widgetSizeListener)
        }
    }

    private suspend fun verifyAndChangeSize(
        widgetHeightString: String,
        widgetSizeListener: SizeChangeListener
    ) {
        try {
            val widgetHeight = widgetHeightString.toInt()
            // Equal readings are dropped, and the stored height starts at 0, so a first reading of
            // 0 is never reported.
            if (currentWidgetHeight != widgetHeight) {
                currentWidgetHeight = widgetHeight
                withContext(Dispatchers.Main) {
                    widgetSizeListener.onWidgetSizeChanged(widgetHeight)
                }
            }
        } catch (e: NumberFormatException) {
            Logger.w(this::class.java, "Invalid widget size")
        }
    }
}
