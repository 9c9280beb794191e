/*
 * Pairs a usage chart with title and axis label text, and builds a preset chart for it: white
 * background, no description, both y axes disabled, x labels at the bottom, and pinch zoom,
 * double-tap zoom and drag turned off. Callers get the preset from the companion and pass it to
 * the constructor; the label strings are only stored here and are not applied to the chart by this
 * class.
 */
package coop.nisc.android.core.graph

import android.content.Context
import android.graphics.Color
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Mockable

@Mockable
class CombinedChartWithLabels(
    var title: String = "",
    var leftLabel: String = "",
    var rightLabel: String = "",
    var bottomLabel: String = "",
    var chart: UtilityUsageCombinedChart
) {
    companion object {
        fun getDefaultCombinedChart(context: Context): UtilityUsageCombinedChart {
            val chart = UtilityUsageCombinedChart(context)

            chart.setBackgroundColor(Color.WHITE)
            val desc = Description()
            desc.text = "" //don't want to show description text
            chart.setDescription(desc)
            chart.setDrawBarShadow(false)
            chart.setDrawValueAboveBar(false)
            chart.setNoDataText(context.getString(R.string.usage_label_chart_no_data))
            // The info paint is fetched, recolored black and set back on the chart.
            val p = chart.getPaint(Chart.PAINT_INFO)
            p.color = Color.BLACK
            chart.setPaint(p, Chart.PAINT_INFO)
            // setting right axis for chart
            val rightAxis = chart.axisRight
            rightAxis.setDrawLabels(true)
            rightAxis.setDrawGridLines(false)
            rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // The right axis is styled here but stays disabled until a caller enables it.
            rightAxis.isEnabled = false

            //setting left axis for chart
            val leftAxis = chart.axisLeft
            leftAxis.setDrawLabels(true)
            leftAxis.setDrawGridLines(true)
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // The left axis is also kept disabled; its grid lines show only if a caller enables
            // it.
            leftAxis.isEnabled = false

            //setting bottom axis for chart
            val xLabels = chart.xAxis
            xLabels.position = XAxis.XAxisPosition.BOTTOM
            xLabels.setDrawGridLines(false)

            chart.setPinchZoom(false)
            chart.isDragEnabled = false
            chart.isDoubleTapToZoomEnabled = false


            // setting spacing for chart edges
            chart.setAutoScaleMinMaxEnabled(true)
            // Adds space below the bottom axis labels.
            chart.extraBottomOffset = 5f
            return chart

        }
    }
}
