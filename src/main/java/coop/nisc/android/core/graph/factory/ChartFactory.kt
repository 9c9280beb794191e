/*
 * Declares how a chart is created for a view type, a start and end, a drag setting and a title,
 * and then filled. getChart returns a ChartAdapter, and addReadings and addWeather each take an
 * adapter to add data to, along with start and end values. Readings arrive as maps nested by
 * meter, then by rate type name and color, then by flow direction, then by an integer key,
 * alongside the selected meters and a UsageColorCache.
 */
package coop.nisc.android.core.graph.factory

import coop.nisc.android.core.graph.ChartAdapter
import coop.nisc.android.core.graph.UsageColorCache
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary

interface ChartFactory {
    fun getChart(viewType: GraphViewType, start: Long, end: Long, dragEnabled: Boolean, chartTitle: String): ChartAdapter

    fun addReadings(
            graphReadings: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
            selectedMeters: List<Meter>,
            adapter: ChartAdapter,
            colorCache: UsageColorCache,
            graphViewType: GraphViewType,
            useFifteenMinIntervals: Boolean,
            start: Long,
            end: Long,
            usePrice: Boolean,
            isDemand: Boolean,
            showEstimated: Boolean
    )

    /**
     * Accepts a null weather summary, so a chart can be filled with no weather data.
     */
    fun addWeather(
            weatherSummary: WeatherSummary?,
            adapter: ChartAdapter,
            useFifteenMinIntervals: Boolean,
            start: Long,
            end: Long
    )
}
