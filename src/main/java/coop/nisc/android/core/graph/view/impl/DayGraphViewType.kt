/*
 * Models a day-by-day graph view in which the private range stores only a day offset relative to
 * today in the server time zone, and every boundary is recomputed from the server clock on each
 * read. The inherited increment and decrement calls shift that offset by one day. The chart title
 * formats the range start. A start date passed to a constructor is converted into an offset once,
 * at construction.
 */
package coop.nisc.android.core.graph.view.impl

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.util.UtilDate

import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.Parcelize

@Parcelize
data class DayGraphViewType(
    override val current: GraphViewRange = DayGraphViewRange(),
    override val xAxisLabel: String = "",
    override val yAxisLabel: String = ""
) : GraphViewType() {

    /**
     * View type enum
     */
    override val viewType: ViewType
        get() = ViewType.Day

    /**
     * Secondary constructor building the range from [startDate].
     */
    constructor(startDate: Date, xAxisLabel: String, yAxisLabel: String)
            : this(
        DayGraphViewRange(startDate),
        xAxisLabel,
        yAxisLabel
    )

    /**
     * Secondary constructor building the range from [offset].
     */
    constructor(offset: Int, xAxisLabel: String, yAxisLabel: String)
            : this(
        DayGraphViewRange(offset),
        xAxisLabel,
        yAxisLabel
    )

    /**
     * Chart title
     */
    override val chartTitle: String
        get() {
            // Sets the formatter to the server time zone so the title shows the same day that the
            // range computed with server calendars.
            val day = UtilDate.getDateTimeFormatInstance().apply {
                timeZone = UtilDate.getServerTimeZone()
            }.format(current.start)

            return day
        }

    /**
     * Graph view range day specific implementation
     */
    @Parcelize
    private data class DayGraphViewRange(override var offset: Int = 0) : GraphViewRange() {

        /**
         * Secondary constructor converting [startDate] to the corresponding offset.
         */
        constructor(startDate: Date) : this() {
            // Runs after the primary constructor has set the offset to 0 and replaces it with the
            // value derived from the date.
            offset = getOffsetFromDate(startDate)
        }

        /**
         * Start date
         */
        override val start: Long
            get() = UtilDate.getServerCalendarInstance().apply {
                // Truncates the current server time to midnight and then adds offset days, so
                // offset 0 gives today's midnight and -1 gives yesterday's.
                UtilDate.setCalendarToStartOfDay(this)
                add(Calendar.DATE, offset)
            }.timeInMillis

        /**
         * End date
         */
        override val end: Long
            get() {
                // Ends one day after start, but for today's range the end is capped at the current
                // server time instead of tomorrow's midnight.
                val end = UtilDate.getServerCalendarInstance(start).apply {
                    add(Calendar.DATE, 1)
                }
                val today = UtilDate.getServerTimeInMillis()
                return if (end.timeInMillis > today) today else end.timeInMillis
            }

        /**
         * Start of the current day
         */
        override val last: Long
            get() = UtilDate.getServerTodayBegin().timeInMillis

        /**
         * Get offset [Int] from [Date]
         */
        override fun getOffsetFromDate(date: Date): Int {
            // Truncates both the given date and today to start of day so the time of day cannot
            // change the day count.
            val startToday = UtilDate.getServerCalendarInstance().apply {
                time = date
                UtilDate.setCalendarToStartOfDay(this)
            }
            val endToday = UtilDate.getServerCalendarInstance().apply {
                UtilDate.setCalendarToStartOfDay(this)
            }
            val diff = UtilDate.getUnitDiff(startToday, endToday, Calendar.DATE)

            // Negates the day difference so that dates in the past produce negative offsets,
            // matching the start computation.
            return -diff
        }
    }
}
