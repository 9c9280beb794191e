package coop.nisc.android.core.pojo.reading

import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.TemperatureSummary

/**
 * Provides all the details about a single "interval" in a time series.
 * This includes details about both usage and demand.
 */
data class IntervalDetail(
    var time: Long,
    var usageRead: Read? = null,
    var demandRead: Read? = null,
    var temperature: TemperatureSummary? = null,
    var flowDirection: FlowDirection? = null,
    var rateTypeNameAndColor: RateTypeNameAndColor? = null,
    var isFirstInTimeInterval: Boolean = false
) {

    companion object {
        fun createEstimatedIntervalDetail(): IntervalDetail {
            // Time of -1 marks an estimated detail with no usage, demand or temperature reads
            // attached.
            return IntervalDetail(-1)
        }
    }

}
