/*
 * Lookup table between stored integers, enum names and reading intervals for usage views. The two
 * companion functions turn a stored number or a saved name back into an entry: one throws on an
 * unknown number, the other falls back to Month.
 */
package coop.nisc.android.core.graph.view

import java.util.Calendar

/**
 * The time span a usage view covers. [value] is what the database stores, [displayName] is the
 * interval the readings of the view come in (sent upper-cased as the readings time frame), and
 * [calendarUnit] is the Calendar field those readings step by.
 */
enum class ViewType(val value: Int, val displayName: String, val calendarUnit: Int) {
    Day(0, "Hourly", Calendar.MINUTE),
    Week(1, "Daily", Calendar.DAY_OF_MONTH),
    /**
     * Week, Month and Dashboard share the daily interval and step, so only value and name tell
     * them apart.
     */
    Month(2, "Daily", Calendar.DAY_OF_MONTH),
    Year(3, "Monthly", Calendar.MONTH),
    Dashboard(4, "Daily", Calendar.DAY_OF_MONTH);

    companion object {

        /**
         * Returns the view type stored as [value]; an unknown value throws.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class)
        fun getViewTypeForValue(value: Int): ViewType {
            // Values are unique, so at most one entry matches.
            return entries.firstOrNull { it.value == value }
                ?: throw IllegalAccessException("No ViewType for value $value")
        }

        /**
         * Returns the view type with this name, or [Month] when the name is null or unknown.
         */
        @JvmStatic
        fun safeValueOf(name: String?): ViewType {
            // Matches the enum name exactly, with case counting: "Year" gives Year, but "YEAR"
            // gives Month.
            return entries.firstOrNull { it.name == name } ?: Month
        }
    }
}
