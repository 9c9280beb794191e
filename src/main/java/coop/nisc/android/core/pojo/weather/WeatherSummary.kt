/*
 * Builds and carries a temperature summary for a zip code and time range, shaped for a graph view
 * type. setSummaryMap takes a list of temperature summaries plus the request's billing periods and
 * drops undated entries. It buckets the rest into a TreeMap keyed by a reading key and derives the
 * high, low and mean of their average temperatures. hasData reports whether any of those three
 * figures was found. The Parcelable code writes fields in a fixed order that
 * Creator.createFromParcel reads back in the same order, so the two must change together.
 */
package coop.nisc.android.core.pojo.weather

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilUsage
import java.util.TreeMap

data class WeatherSummary(
    var zipCode: String,
    var startTime: Long,
    var endTime: Long,
    var viewType: GraphViewType,
    var avgTemp: Double? = null,
    var lowTemp: Double? = null,
    var highTemp: Double? = null,
    var temperatureSummaries: TreeMap<Int, TemperatureSummary> = TreeMap()
) : Parcelable {

    /**
     * Starts with no temperatures and an empty map; setSummaryMap fills them later.
     */
    constructor(weatherRequest: WeatherRequest) : this (
        weatherRequest.zipCode,
        weatherRequest.startTime,
        weatherRequest.endTime,
        weatherRequest.view
    )

    /**
     * Replaces the map and all three temperatures on each call. For dated averages 40, 50 and 60
     * the result is high 60, low 40 and mean 150 / 3 = 50. Dated summaries without an average
     * still get a map slot but leave the figures alone.
     */
    fun setSummaryMap(temperatureSummaries: ArrayList<TemperatureSummary>, request: WeatherRequest) {
        var minAvg: Double? = null
        var maxAvg: Double? = null
        var sumAvg = 0.0
        // Number of summaries with a valid date time and an average reading
        var count = 0

        val summaryMap = TreeMap<Int, TemperatureSummary>()
        // A billing period read is matched only when a summary's dateTime equals that period's
        // interval start exactly; otherwise the key is built with a null reading.
        val readings = getReadMap(request)

        temperatureSummaries.forEachIndexed( { index, summary ->
            if (summary.dateTime != Long.MIN_VALUE) {
                val avg = summary.avgRead?.temperature
                if (avg != null) {
                    val dAvg = avg.toDouble()

                    if (maxAvg == null || dAvg > maxAvg!!)
                        maxAvg = dAvg

                    if (minAvg == null || dAvg < minAvg!!)
                        minAvg = dAvg

                    sumAvg += dAvg
                }


                val timestamp = UtilDate.getServerCalendarInstance(summary.dateTime)
                val reading = readings[summary.dateTime]
                // Summaries falling in the same bucket for this view type get the same key.
                val key = UtilUsage.getReadingKey(timestamp!!, viewType.viewType, reading)
                val current = summaryMap[key]
                // On a key collision the summary with the larger id wins whichever came first in
                // the list; with equal ids the earlier one stays.
                if (current != null) {
                    if (current.id < summary.id) {
                        summaryMap[key] = summary
                    }
                }
                else {
                    summaryMap[key] = summary
                }
                if (avg != null) count++
            }
        })

        this.temperatureSummaries = summaryMap
        this.highTemp = maxAvg
        this.lowTemp = minAvg
        // Null rather than NaN when no dated summary with an average was seen, so hasData() stays
        // false for a list with no dated averages.
        this.avgTemp = if (count != 0) sumAvg / count else null
    }

    fun hasData(): Boolean {
        return avgTemp != null || lowTemp != null || highTemp != null
    }

    /**
     * If two billing periods share an interval start, the later one in the list overwrites the
     * earlier.
     */
    private fun getReadMap(request: WeatherRequest): HashMap<Long, Read> {
        val map = HashMap<Long, Read>()

        request.billingPeriods.forEach {
            map[it.interval.start] = Read(it)
        }

        return map
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zipCode)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeParcelable(viewType, flags)

        // Each nullable temperature is written as a 0/1 presence flag, followed by the value only
        // when present.
        if (avgTemp == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(avgTemp!!)
        }

        if (lowTemp == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(lowTemp!!)
        }

        if (highTemp == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(highTemp!!)
        }


        // The map is written as its size, then key and value pairs in ascending key order, which
        // is TreeMap iteration order.
        parcel.writeInt(temperatureSummaries.size)
        temperatureSummaries.forEach {
            parcel.writeInt(it.key)
            it.value.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherSummary> = Creator()
    }

    class Creator : Parcelable.Creator<WeatherSummary> {

        override fun createFromParcel(input: Parcel): WeatherSummary {
            val zipCode = input.readString()!!
            val startTime = input.readLong()
            val endTime = input.readLong()
            // Reads must mirror writeToParcel step for step; any change in order shifts every
            // later field.
            val viewType = input.readParcelable<GraphViewType>(WeatherSummary::class.java.getClassLoader())!!
            var avgTemp: Double? = null
            if (input.readInt() != 0)
                avgTemp = input.readDouble()

            var lowTemp: Double? = null
            if (input.readInt() != 0)
                lowTemp = input.readDouble()

            var highTemp: Double? = null
            if (input.readInt() != 0)
                highTemp = input.readDouble()


            // TemperatureSummary.CREATOR must consume exactly what
            // TemperatureSummary.writeToParcel wrote, or the next key is read from the wrong
            // place.
            val count = input.readInt()
            val temperatureSummaries = TreeMap<Int, TemperatureSummary>()
            for (i in 0 until count) {
                temperatureSummaries.put(input.readInt(), TemperatureSummary.CREATOR.createFromParcel(input))
            }

            return WeatherSummary(zipCode, startTime, endTime, viewType, avgTemp, lowTemp, highTemp, temperatureSummaries)
        }

        override fun newArray(size: Int): Array<WeatherSummary?> {
            return arrayOfNulls(size)
        }

    }
}
