/*
 * Stores RevenueMonth as a Long timestamp worked out with the server calendar, using 0 to mean no
 * month.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate

class RevenueMonthLongTypeConverter {

    @TypeConverter
    fun fromRevenueMonth(value: RevenueMonth?) : Long {
        // A null RevenueMonth and one with a null month both become 0, and 0 reads back as an
        // empty RevenueMonth(), never as null.
        return if (value == null || value.month == null) {
            0
        } else {
            // timestamp is taken in the server time zone
            val serverCalendar = UtilDate.getServerCalendarInstance()
            value.asTimestamp(serverCalendar)
        }
    }

    @TypeConverter
    fun toRevenueMonth(value: Long) : RevenueMonth {
       return if (value == 0L) {
           RevenueMonth()
       } else {
           // timestamp is read in the server time zone
           val serverCalendar = UtilDate.getServerCalendarInstance()
           // The same server calendar is used as when writing, so both directions read the
           // timestamp in one time zone.
           RevenueMonth(value, serverCalendar)
       }
    }
}
