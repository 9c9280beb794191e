/*
 * Describes a year-long graph view stored as a whole-year offset from the current year, with its
 * bounds recomputed from server calendars on every read. It is built like the week type: a private
 * YearGraphViewRange is created from an offset, or from a date converted to one. start is the
 * start of the offset year and end is the end of that same year. chartTitle joins both bounds as
 * month and year.
 */
package coop.nisc.android.core.graph.view.impl

import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.util.UtilDate

import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class YearGraphViewType(
    override val current: GraphViewRange = YearGraphViewRange(),
    override val xAxisLabel: String = "",
    override val yAxisLabel: String = ""
) : GraphViewType() {

    /**
     * Offset counts whole years. For example, -1 gives the previous calendar year.
     */
    constructor(offset: Int, xAxisLabel: String, yAxisLabel: String)
            : this(
        YearGraphViewRange(offset),
        xAxisLabel,
        yAxisLabel
    )

    constructor(startDate: Date, xAxisLabel: String, yAxisLabel: String)
            : this(
        YearGraphViewRange(startDate),
        xAxisLabel,
        yAxisLabel
    )

    @Parcelize
    private data class YearGraphViewRange(override var offset: Int = 0) : GraphViewRange() {
        constructor(startDate: Date) : this() {
            offset = getOffsetFromDate(startDate)
        }

        override val start: Long
            get() {
                val calendar = UtilDate.getServerCalendarInstance()
                UtilDate.setCalendarToStartOfYear(calendar)
                // The calendar is moved to the start of the present year before offset years are
                // added, so the result is always a January boundary.
                calendar.add(Calendar.YEAR, offset)
                return calendar.timeInMillis
            }

        override val end: Long
            get() {
                val endCalendar = UtilDate.getServerCalendarInstance(start)
                val calendar = UtilDate.getServerCalendarInstance()
                // Only the year of start is copied, and setCalendarToEndOfYear fills in the rest,
                // so end always falls in the same year as start.
                calendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR))
                UtilDate.setCalendarToEndOfYear(calendar)
                return calendar.timeInMillis
            }

        override val last: Long
            get() = UtilDate.getServerTodayBegin().timeInMillis

        override fun getOffsetFromDate(date: Date): Int {
            val startCal = UtilDate.getServerCalendarInstance()
            startCal.time = date
            // Both dates are moved to the start of their year before comparing. That way a date
            // late in one year and today early in the next still differ by exactly one year.
            UtilDate.setCalendarToStartOfYear(startCal)

            val endCal = UtilDate.getServerCalendarInstance()
            UtilDate.setCalendarToStartOfYear(endCal)

            return -UtilDate.getUnitDiff(startCal, endCal, Calendar.YEAR)
        }
    }

    override val viewType: ViewType
        get() = ViewType.Year

    override val chartTitle: String
        get() {
            // The month-year format means a full year prints as its first and last months, in the
            // server time zone.
            val dateFormat = UtilDate.getMonthYearFormatInstance()
            dateFormat.timeZone = UtilDate.getServerTimeZone()
            val startCal = UtilDate.getServerCalendarInstance(current.start)
            val endCal = UtilDate.getServerCalendarInstance(current.end)
            return dateFormat.format(startCal.time) + " - " + dateFormat.format(endCal.time)
        }
}
