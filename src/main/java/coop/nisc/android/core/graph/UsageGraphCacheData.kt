/*
 * Bundles what one cached usage request produced: its chart adapter, interval, demand and TOU
 * readings keyed by meter, rate type, flow direction and an Int index, and optional weather.
 */
package coop.nisc.android.core.graph

import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary

class UsageGraphCacheData(val chartAdapter: ChartAdapter,
                          val intervalReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
                          val demandReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
                          val touReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
                          val weather: WeatherSummary?) {

    /**
     * True only when all three readings maps are empty and weather is null; the chart adapter is
     * not considered.
     */
    fun cacheIsEmpty() : Boolean {
        return intervalReadings.isEmpty() && demandReadings.isEmpty() && touReadings.isEmpty() && weather == null
    }
}
