/*
 * Stores ScheduledDate as its toString() text and rebuilds it with the String constructor; nulls
 * pass through both ways.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.payment.ScheduledDate

class ScheduledDateTypeConverter {

    @TypeConverter
    fun fromScheduledDate(date: ScheduledDate?) : String? {
        return date?.toString()
    }

    @TypeConverter
    fun toScheduledDate(date: String?) : ScheduledDate? {
        // The round trip depends on ScheduledDate(String) accepting the text toString() produces.
        return date?.let{ ScheduledDate(it) }
    }
}
