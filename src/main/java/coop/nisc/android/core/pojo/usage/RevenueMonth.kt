/*
 * Represents a revenue month as a year plus a one-based month number and a short month name, and
 * is parcelable so it can pass between Android components. Equality and hashing compare only the
 * month-begin timestamp built on the server calendar, so the month string is ignored and every
 * instance with year 0 equals every other.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcelable
import coop.nisc.android.core.util.UtilDate
import kotlinx.parcelize.Parcelize
import java.text.DateFormatSymbols
import java.util.Calendar

@Parcelize
data class RevenueMonth(
    var year: Int = 0,
    var month: String? = null,
    var monthInt: Int = 0
) : Parcelable {

    /**
     * Sets the given calendar's time in place; monthInt is one-based, so a March timestamp gives
     * Calendar.MONTH 2 and monthInt 3.
     */
    constructor(timestamp: Long, calendar: Calendar) : this() {
        calendar.timeInMillis = timestamp
        monthInt = calendar.get(Calendar.MONTH) + 1
        year = calendar.get(Calendar.YEAR)
        month = try {
            // Uses the default locale's short month names; a bounds failure leaves the name empty.
            DateFormatSymbols().shortMonths[monthInt - 1]
        } catch (e: ArrayIndexOutOfBoundsException) {
            ""
        }
    }

    /*
     * Two months are equal when they begin at the same timestamp.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is RevenueMonth) {
            false
        } else {
            // The !! throws if no server calendar is returned, and both sides share this one
            // instance.
            val serverCal = UtilDate.getServerCalendarInstance()!!
            asTimestamp(serverCal) == other.asTimestamp(serverCal)
        }
    }

    override fun hashCode(): Int {
        return asTimestamp(UtilDate.getServerCalendarInstance()!!).hashCode()
    }

    /*
     * A year of 0 marks an invalid date and yields a timestamp of 0.
     */
    fun asTimestamp(calendar: Calendar): Long {
        if (year == 0) {
            return 0
        }
        // Changes the caller's calendar in place, setting month before year and keeping its other
        // fields.
        calendar.apply {
            set(Calendar.MONTH, monthInt - 1)
            set(Calendar.YEAR, year)
        }
        return UtilDate.getMonthBegin(calendar).timeInMillis
    }
}
