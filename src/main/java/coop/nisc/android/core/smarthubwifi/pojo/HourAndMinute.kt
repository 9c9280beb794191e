/*
 * Holds a time of day as an hour and a minute. Two values can be subtracted to get the difference
 * in minutes or compared field by field. The object is parceled as two ints, hour first.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class HourAndMinute(var hourOfDay: Int, var minute: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hourOfDay)
        dest.writeInt(minute)
    }

    /**
     * Converts both times to minutes since midnight and subtracts them. For example, 13:05 minus
     * 9:50 gives 785 - 590 = 195. There is no wrap past midnight, so 0:30 minus 23:00 gives 30 -
     * 1380 = -1350.
     */
    operator fun minus(hourAndMinute: HourAndMinute): Int {
        val thisDate = hourOfDay * 60 + minute
        val otherDate = hourAndMinute.hourOfDay * 60 + hourAndMinute.minute
        return thisDate - otherDate
    }

    /**
     * Two values are equal only when both the hour and the minute match. Any non-HourAndMinute
     * argument, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is HourAndMinute) return false
        return this.hourOfDay == other.hourOfDay && this.minute == other.minute
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HourAndMinute?> = object : Parcelable.Creator<HourAndMinute?> {
            override fun createFromParcel(`in`: Parcel): HourAndMinute {
                // Arguments are evaluated left to right, so the first int becomes the hour and the
                // second the minute, matching writeToParcel.
                return HourAndMinute(`in`.readInt(), `in`.readInt())
            }

            override fun newArray(size: Int): Array<HourAndMinute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
