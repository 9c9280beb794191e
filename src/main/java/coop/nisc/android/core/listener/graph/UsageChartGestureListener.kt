package coop.nisc.android.core.listener.graph

import android.content.Context
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.squareup.otto.Bus

import coop.nisc.android.core.event.graph.ChartFlingEvent
import coop.nisc.android.core.event.graph.ChartSingleTappedEvent
import coop.nisc.android.core.gesture.Gesture

/**
 * A gesture listener for responding to UsageChart gestures.
 *
 * @property bus the EventBus to alert on gestures
 */
class UsageChartGestureListener(var chart: CombinedChart, var context: Context, var bus: Bus) :
        OnChartGestureListener, View.OnTouchListener {

    companion object {

        /**
         * One shared listener; getInstance rebinds its chart, context and bus, so the most recent
         * caller's references win.
         */
        var INSTANCE: UsageChartGestureListener? = null

        /**
         * Gets an instance of the UsageChartGestureListener for the given parameters.
         *
         * @param context the context
         * @param chart the chart
         * @param bus for alerting to events
         * @return the UsageChartGestureListener
         */
        fun getInstance(context: Context, chart: CombinedChart, bus: Bus): UsageChartGestureListener {

            // Reuses the existing instance rather than creating a second one, swapping in all
            // three references so events reach the newest chart and bus.
            when (INSTANCE) {
                null -> INSTANCE = UsageChartGestureListener(chart, context, bus)
                else -> {
                    (INSTANCE as UsageChartGestureListener).context = context
                    (INSTANCE as UsageChartGestureListener).chart = chart
                    (INSTANCE as UsageChartGestureListener).bus = bus
                }
            }

            return INSTANCE as UsageChartGestureListener
        }
    }

    /**
     * Built once from the context given at construction; contexts passed to later getInstance
     * calls do not reach this detector.
     */
    val gestureDetector = GestureDetector(context, GestureListener())

    /**
     * Extracts the tapped entry and posts it to the bus.
     *
     * @param e the MotionEvent
     */
    override fun onChartSingleTapped(e: MotionEvent?) {

        // With no event there is no position to resolve, so nothing is posted.
        if (e == null)
            return

        val entry = findEntryForMotionEvent(e)

        // only if the entry exists -- not on null or legend clicks
        entry?.let {
            bus.post(ChartSingleTappedEvent(it, PointF(e.x, e.y)))
        }
    }

    /**
     * Determines the gesture and the entry at its start and posts them to the bus.
     *
     * @param e1 the start of the motion
     * @param e2 the end of the motion
     * @param velocityX the X velocity of the motion
     * @param velocityY the Y velocity of the motion
     */
    override fun onChartFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) {

        if (e1 == null || e2 == null)
            return

        val entry = findEntryForMotionEvent(e1)
        val gesture = getGesture(e1, e2)

        // do not post event on swipe up gesture and no data point
        if (entry != null || gesture != Gesture.SWIPE_UP) {
            // Posted for any gesture that starts on an entry, and for every gesture except
            // SWIPE_UP when there is none; entry may be null in the event.
            bus.post(ChartFlingEvent(gesture, entry, PointF(e1.x, e1.y)))
        }
    }

    /**
     * Passes the MotionEvent to the gesture detector only when the chart has no data.
     *
     * @param event the MotionEvent
     * @return whether the MotionEvent onTouchEvent returns
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean =
            chart.data == null && gestureDetector.onTouchEvent(event)

    /**
     * Determines the specific Gesture of this MotionEvent.
     *
     * @param e1 the initial MotionEvent
     * @param e2 the final MotionEvent
     * @return the Gesture enum
     */
    private fun getGesture(e1: MotionEvent, e2: MotionEvent): Gesture {

        val p1 = PointF(e1.x, e1.y)
        val p2 = PointF(e2.x, e2.y)

        // Start minus end, so dX > 0 means the finger moved left and dY > 0 means it moved up,
        // since screen Y grows downward. For example, start (100, 50) and end (20, 60) give dX =
        // 80 and dY = -10, which is SWIPE_LEFT.
        val dX = p1.x - p2.x
        val dY = p1.y - p2.y

        // When |dX| equals |dY| the swipe counts as vertical, and no movement at all gives
        // SWIPE_DOWN.
        return when {
            // X distance is greater than Y dist, then we know it's a horizontal swipe
            Math.abs(dX) > Math.abs(dY) -> if (dX > 0.0F) Gesture.SWIPE_LEFT else Gesture.SWIPE_RIGHT

            // otherwise, it's a vertical swipe
            else -> if (dY > 0.0F) Gesture.SWIPE_UP else Gesture.SWIPE_DOWN
        }
    }

    /**
     * Attempts to find the associated UsageEntry for the given MotionEvent
     * coordinates. Will return null if there is no UsageEntry for the MotionEvent.
     *
     * @param event the MotionEvent (gesture/touch)
     * @return the UsageEntry, null if not found
     */
    private fun findEntryForMotionEvent(event: MotionEvent): Entry? =
            if(legendClicked(event))
                /**
                 * Touches in the legend area never resolve to an entry.
                 */
                null
            else chart.getEntryByTouchPoint(event.x, event.y)


    // true when the touch lies above the bottom of the legend area
    private fun legendClicked(event: MotionEvent): Boolean {

        // Screen position of the chart's top-left corner. It is compared with the event's raw Y so
        // both values are in screen coordinates.
        val position = IntArray(2)
        chart.getLocationOnScreen(position)

        // Touches above the chart's own top also count as legend clicks.
        return event.rawY < (position[1] + chart.legend.mNeededHeight)
    }

    /**
     * Allows us to clearly see that we are not doing anything when these are triggered.
     */

    // no-op overrides of OnChartGestureListener
    override fun onChartDoubleTapped(e: MotionEvent?) { }
    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) { }
    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) { }
    override fun onChartLongPressed(me: MotionEvent?) { }
    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) { }
    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) { }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true consumes the tap.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onChartSingleTapped(e)
            return true
        }

        /**
         * e1 may be null, in which case onChartFling ignores the fling. Returns false, so the
         * fling is reported as unhandled.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            onChartFling(e1, e2, velocityX, velocityY)
            return false
        }
    }
}
