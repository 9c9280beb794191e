/*
 * Describes a weather lookup for a zip code over a time range, tied to billing periods and a graph
 * view. validateRequest may lower endTime, which in turn lowers the count from
 * getNumberOfDataPoints, so the order of calls changes the result. Parceling writes the zip code,
 * both times, the period count, each period and then the view. createFromParcel reads them back in
 * exactly that order.
 */
package coop.nisc.android.core.pojo.weather

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.util.UtilDate
import java.util.Calendar
import kotlinx.parcelize.parcelableCreator

class WeatherRequest(var zipCode: String,
                     var startTime: Long,
                     var endTime: Long,
                     var billingPeriods: List<BillingPeriod>,
                     var view: GraphViewType) : Parcelable {

    // Counts the calendar steps of the view's unit from the start time until the end time is reached.
    @Throws(IllegalStateException::class)
    fun getNumberOfDataPoints(): Int {
        // Steps are calendar adds, so month lengths and day boundaries come from the Calendar
        // rather than from fixed millisecond spans.
        val serverCalendar = UtilDate.getServerCalendarInstance(startTime)

        val field = when (view.viewType) {
            ViewType.Year -> Calendar.MONTH
            ViewType.Month, ViewType.Week -> Calendar.DAY_OF_MONTH
            ViewType.Day -> Calendar.HOUR_OF_DAY
            else -> throw IllegalStateException("ViewTypes [" + view + "] is unsupported")
        }

        var count = 0
        // The do-while counts at least one point even when endTime is at or before startTime. For
        // example, a Day view from 00:00 to 03:00 steps to 01:00, 02:00 and 03:00, then stops with
        // a count of 3.
        do {
            count += 1
            serverCalendar.add(field, 1)
        } while (serverCalendar.timeInMillis < endTime)

        return count
    }

    // Rejects requests starting in the future and clamps the end time to the current time.
    fun validateRequest(currentTime: Long): Boolean {
        if (startTime > currentTime) {
            return false
        }
        // Clamping changes this request in place, so any later parceling or point count uses the
        // clamped end time.
        if (endTime > currentTime) {
            endTime = currentTime
        }
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(zipCode)
        dest.writeLong(startTime)
        dest.writeLong(endTime)

        // The size prefix tells createFromParcel how many BillingPeriod entries to read before it
        // reads the view.
        dest.writeInt(billingPeriods.size)
        for (billingPeriod in billingPeriods) {
            billingPeriod.writeToParcel(dest, flags)
        }

        dest.writeParcelable(view, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherRequest> = object : Parcelable.Creator<WeatherRequest> {

            override fun createFromParcel(`in`: Parcel): WeatherRequest {
                val zipCode = `in`.readString()
                val startTime = `in`.readLong()
                val endTime = `in`.readLong()
                val periodSize = `in`.readInt()
                val billingPeriods = mutableListOf<BillingPeriod>()
                for (i in 0 until periodSize) {
                    // Each period is read with the parcelize creator, which consumes what
                    // BillingPeriod.writeToParcel wrote for it.
                    billingPeriods.add(parcelableCreator<BillingPeriod>().createFromParcel(`in`))
                }
                // The view is read last with this class's loader, and the !! makes a null view
                // throw a NullPointerException.
                return WeatherRequest(zipCode, startTime, endTime, billingPeriods,
                    `in`.readParcelable(WeatherRequest::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<WeatherRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
