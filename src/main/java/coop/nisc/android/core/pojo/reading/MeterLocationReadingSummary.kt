/*
 * Holds one meter location's reading summaries and passes them between Android components as a
 * Parcelable. Readings can be grouped by flow direction, where the TOTAL group is dropped when
 * UtilUsage says so, or by rate schedule type, name and color. The parcel holds the location, then
 * the reading count, then each reading, and createFromParcel reads them back in that same order.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.util.UtilUsage

data class MeterLocationReadingSummary(
    var meterLocation: String = "",
    var readings: ArrayList<ReadingSummary> = arrayListOf()
) : Parcelable {

    fun isEmpty(): Boolean {
        // A blank location counts as empty even when readings exist, so a location of "  " with
        // three readings is empty.
        return meterLocation.isBlank() || readings.isEmpty()
    }

    fun getSummariesByFlowDirection(): HashMap<FlowDirection, java.util.ArrayList<ReadingSummary>> {
        val summariesByFlowDirection = HashMap<FlowDirection, java.util.ArrayList<ReadingSummary>>()

        // Readings with a null flowDirection are skipped and land in no group.
        readings.forEach { summary ->
            summary.flowDirection?.let { flowDirection ->
                val summariesByDirection = summariesByFlowDirection[flowDirection] ?: arrayListOf()
                summariesByDirection.add(summary)
                summariesByFlowDirection[flowDirection] = summariesByDirection
            }
        }

        // This decision looks only at the set of directions found, and runs after every reading
        // has been grouped.
        if(UtilUsage.shouldRemoveTotalFlow(summariesByFlowDirection.keys)) {
            summariesByFlowDirection.remove(FlowDirection.TOTAL)
        }

        return summariesByFlowDirection
    }

    fun getSummariesByRateTypeNameAndColor(): HashMap<RateTypeNameAndColor, java.util.ArrayList<ReadingSummary>> {
        val summariesByFlowDirection = HashMap<RateTypeNameAndColor, java.util.ArrayList<ReadingSummary>>()

        // Readings without a rateScheduleRefType are left out, and grouping depends on
        // RateTypeNameAndColor's equality.
        readings.forEach { summary ->
            summary.rateScheduleRefType?.let { rateScheduleRefType ->
                val rateTypeNameAndColor = RateTypeNameAndColor(rateScheduleRefType, summary.rateScheduleName, summary.color)
                val summariesByDirection = summariesByFlowDirection[rateTypeNameAndColor] ?: arrayListOf()
                summariesByDirection.add(summary)
                summariesByFlowDirection[rateTypeNameAndColor] = summariesByDirection
            }
        }

        return summariesByFlowDirection
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meterLocation)
        // Count first, then each reading without a null marker
        parcel.writeInt(readings.size)
        for (summary in readings) {
            summary.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeterLocationReadingSummary> {
        override fun createFromParcel(parcel: Parcel): MeterLocationReadingSummary {
            // The !! throws if the string read is null, but writeToParcel writes a non-nullable
            // property here.
            val meterLocation = parcel.readString()!!
            val size = parcel.readInt()
            val readings = ArrayList<ReadingSummary>(size)
            // This loop must mirror writeToParcel: a count of 2 reads exactly two ReadingSummary
            // records back to back.
            for (i in 0 until size) {
                readings.add(ReadingSummary.CREATOR.createFromParcel(parcel))
            }
            return MeterLocationReadingSummary(meterLocation, readings)
        }

        override fun newArray(size: Int): Array<MeterLocationReadingSummary?> {
            return arrayOfNulls(size)
        }
    }
}
