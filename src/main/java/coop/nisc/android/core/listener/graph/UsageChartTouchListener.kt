package coop.nisc.android.core.listener.graph

import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * A specific ChartTouchListener. This allows us to capture gestures such as SingleTap and Swipe/Fling, but we normally do
 * not get. The CombinedChart does not allow for the fetching of this information, unfortunately.
 */
class UsageChartTouchListener constructor(mChart: CombinedChart) : ChartTouchListener<CombinedChart>(mChart) {

    companion object {

        /**
         * One shared listener; getInstance points it at the latest chart, so it serves one chart
         * at a time.
         */
        private var INSTANCE: UsageChartTouchListener? = null

        /**
         * Gets an instance of the UsageChartTouchListener. Replaces mChart argument with the one passed in.
         *
         * @param chart the CombinedChart
         * @return the UsageChartTouchListener
         */
        fun getInstance(chart: CombinedChart): UsageChartTouchListener {

            when (INSTANCE) {
                null -> INSTANCE = UsageChartTouchListener(chart)
                else -> (INSTANCE as UsageChartTouchListener).mChart = chart
            }

            return INSTANCE as UsageChartTouchListener
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The touch is always reported as consumed, whatever the detector did with it.
        mGestureDetector.onTouchEvent(event)
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {

        // Forwarded to the chart's gesture listener, if one is set, before the default handling
        // runs.
        mChart.onChartGestureListener?.onChartSingleTapped(e)

        return super.onSingleTapUp(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        mChart.onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)

        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
