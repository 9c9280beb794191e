/*
 * Describes a week-long graph view whose range is stored only as a whole-week offset from the
 * current week and is recomputed from server calendars each time it is read. The constructors
 * build a private WeekGraphViewRange, either from an offset or by turning a start date into one.
 * The range derives start (a Sunday at start of day), end (six days later at end of day) and last
 * (the current week's Sunday), and chartTitle formats start and end. Because the bounds depend on
 * the present time, the same offset gives a different week once the calendar week changes.
 */
package coop.nisc.android.core.graph.view.impl

import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.util.UtilDate

import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class WeekGraphViewType(
    override val current: GraphViewRange = WeekGraphViewRange(),
    override val xAxisLabel: String = "",
    override val yAxisLabel: String = ""
) : GraphViewType() {

    /**
     * An offset of 0 is the current week, and -1 is the week before it, since start adds offset in
     * weeks.
     */
    constructor(offset: Int, xAxisLabel: String, yAxisLabel: String)
            : this(
        WeekGraphViewRange(offset),
        xAxisLabel,
        yAxisLabel
    )

    constructor(startDate: Date, xAxisLabel: String, yAxisLabel: String)
            : this(
        WeekGraphViewRange(startDate),
        xAxisLabel,
        yAxisLabel
    )

    @Parcelize
    private data class WeekGraphViewRange(override var offset: Int = 0) : GraphViewRange() {
        // The primary constructor first sets offset to 0, and then it is replaced.
        // getOffsetFromDate never reads offset, so its value here does not matter.
        constructor(startDate: Date) : this() {
            offset = getOffsetFromDate(startDate)
        }

        override val start: Long
            get() {
                val calendar = UtilDate.getServerCalendarInstance()

                // Start of week
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                UtilDate.setCalendarToStartOfDay(calendar)
                // Adding to WEEK_OF_MONTH moves the date by seven days per unit and carries over
                // month and year borders.
                calendar.add(Calendar.WEEK_OF_MONTH, offset)

                return calendar.timeInMillis
            }

        override val end: Long
            get() {
                // Each read recomputes start. Six days after a Sunday is the following Saturday.
                val endCalendar = UtilDate.getServerCalendarInstance(start)
                endCalendar.add(Calendar.DAY_OF_MONTH, 6)
                val calendar = UtilDate.getServerCalendarInstance()
                // Only year, month and day are copied onto a fresh calendar, so
                // setCalendarToEndOfDay alone decides the time of day.
                calendar.set(
                    endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH),
                    endCalendar.get(Calendar.DAY_OF_MONTH)
                )

                UtilDate.setCalendarToEndOfDay(calendar)
                return calendar.timeInMillis
            }

        override val last: Long
            get() {
                // Unlike start, this ignores offset, so it always returns the Sunday of the
                // present week.
                val calendar = UtilDate.getServerCalendarInstance()

                // Start of week
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                UtilDate.setCalendarToStartOfDay(calendar)
                return calendar.timeInMillis
            }

        override fun getOffsetFromDate(date: Date): Int {
            val startCal = UtilDate.getServerCalendarInstance()
            startCal.time = date
            val endCal = UtilDate.getServerCalendarInstance()

            // The negation flips the sign of the week count that getUnitDiff reports between the
            // date and now, measured in WEEK_OF_YEAR units.
            return -UtilDate.getUnitDiff(startCal, endCal, Calendar.WEEK_OF_YEAR)
        }
    }

    override val viewType: ViewType
        get() = ViewType.Week

    override val chartTitle: String
        get() {
            val dateFormat = UtilDate.getDateTimeFormatInstance()
            // The formatter is put in the server time zone so the printed days match the server
            // calendars that produced the bounds.
            dateFormat.timeZone = UtilDate.getServerTimeZone()
            val startCal = UtilDate.getServerCalendarInstance(current.start)
            val endCal = UtilDate.getServerCalendarInstance(current.end)
            return dateFormat.format(startCal.time) + " - " + dateFormat.format(endCal.time)
        }
}
