/*
 * Bundles a labelled combined chart with a start and end time and a flag recording whether the
 * left axis is taken.
 */
package coop.nisc.android.core.graph

import com.github.mikephil.charting.charts.CombinedChart
import coop.nisc.android.core.annotation.Mockable

@Mockable
class ChartAdapter(
    val chartWithLabels: CombinedChartWithLabels,
    val startTime: Long,
    val endTime: Long,
    var isLeftAxisTaken: Boolean = false
) {
    val combinedChart: CombinedChart get() = chartWithLabels.chart as CombinedChart

    fun setDragEnabled(isEnabled: Boolean) {
        combinedChart.isDragEnabled = isEnabled
    }
}
