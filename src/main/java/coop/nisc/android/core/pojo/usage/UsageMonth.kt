/*
 * Holds one month of usage and cost tied to a home screen usage record, and defines the
 * usage_month table's column names. fromCursor reads each column by name and throws if one is
 * missing. It splits the stored comma-separated units string into a trimmed list. buildDate joins
 * month and year as month/year text.
 */
package coop.nisc.android.core.pojo.usage

import android.database.Cursor
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UsageMonth(
    var month: Int?,
    var year: Int?,
    var usage: Int?,
    var cost: Double?,
    var type: String?,
    var unitsOfMeasure: MutableList<String>?,
    var id: Long = 0,
    var homeScreenUsageId: Long
) : Parcelable {

    companion object {
        const val TABLE_NAME = "usage_month"

        const val COLUMN_NAME_MONTH = "month"
        const val COLUMN_NAME_YEAR = "year"
        const val COLUMN_NAME_USAGE = "usage"
        const val COLUMN_NAME_COST = "cost"
        const val COLUMN_NAME_TYPE = "type"
        const val COLUMN_NAME_UNITS_OF_MEASURE = "units_of_measure"
        /**
         * The _id name follows the Android cursor convention for a row id column.
         */
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_HOME_SCREEN_USAGE_ID = "home_screen_usage_id"

        fun fromCursor(cursor: Cursor): UsageMonth {
            // Example: a stored units value "kWh, kW" becomes ["kWh", "kW"], while a null column
            // leaves unitsOfMeasure null.
            return UsageMonth(
                month = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_MONTH)),
                year = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_YEAR)),
                usage = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_USAGE)),
                cost = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_COST)),
                type = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TYPE)),
                unitsOfMeasure = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_UNITS_OF_MEASURE))
                    ?.split(",")?.map { it.trim() }?.toMutableList(),
                id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID)),
                homeScreenUsageId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(
                        COLUMN_NAME_HOME_SCREEN_USAGE_ID
                    )
                )
            )
        }

        fun buildDate(usageMonth: UsageMonth): String {
            // Month 3 gives "3/" then the year, with no zero padding; a null field prints as
            // "null".
            return "${usageMonth.month}/${usageMonth.year}"
        }
    }
}
