/*
 * Models a month-based graph view whose visible window is chosen by an offset. When billing
 * periods exist, the offset counts back from the last period; when none exist, it counts calendar
 * months from the current month. MonthGraphViewType holds the axis labels and periods and builds
 * the chart title from its range's start and end. MonthGraphViewRange owns the offset and derives
 * the start, end and current period from it. Both classes write their fields to a Parcel by hand,
 * so each CREATOR must read fields in the same order they were written.
 */
package coop.nisc.android.core.graph.view.impl

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.graph.view.GraphViewType
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.util.UtilDate

import java.util.Calendar
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class MonthGraphViewType(override val current: GraphViewRange = MonthGraphViewRange(),
                              override val xAxisLabel: String = "",
                              override val yAxisLabel: String = "",
                              val billingPeriods: ArrayList<BillingPeriod> = arrayListOf()) : GraphViewType() {

    /**
     * Builds the range straight from an offset, where 0 selects the last billing period and -1 the
     * one before it.
     */
    constructor(offset: Int,
                xAxisLabel: String,
                yAxisLabel: String,
                billingPeriods: ArrayList<BillingPeriod>) : this(MonthGraphViewRange(billingPeriods, offset), xAxisLabel, yAxisLabel, billingPeriods)

    /**
     * Converts the date to an offset through getOffsetFromDate, so a date outside every period
     * falls back to offset 0.
     */
    constructor(startDate: Date,
                xAxisLabel: String,
                yAxisLabel: String,
                billingPeriods: ArrayList<BillingPeriod>) : this(MonthGraphViewRange(billingPeriods, startDate), xAxisLabel, yAxisLabel, billingPeriods)

    override val viewType: ViewType get() {
        return ViewType.Month
    }

    override val chartTitle: String get() {
        val outFormat = UtilDate.getDateTimeFormatInstance()
                .apply {
                    timeZone = UtilDate.getServerTimeZone()
                }
        val startDateCal = UtilDate.getServerCalendarInstance(current.start)
        val endDateCal = UtilDate.getServerCalendarInstance(current.end).apply {
            if (billingPeriods.isNotEmpty()) {
                // Billing period ends are treated as exclusive (see getOffsetFromDate's `<`
                // check), so one day is subtracted to show the last included day; the month
                // fallback end needs no change.
                add(Calendar.DAY_OF_YEAR, -1)
            }
        }
        return outFormat.format(startDateCal.time) + " - " + outFormat.format(endDateCal.time)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order (range, two labels, period count, periods) must match the read order in
        // CREATOR below.
        dest.writeParcelable(current, flags)
        dest.writeString(this.xAxisLabel)
        dest.writeString(this.yAxisLabel)
        dest.writeInt(billingPeriods.size)
        billingPeriods.forEach { it.writeToParcel(dest, flags) }
    }

    data class MonthGraphViewRange(
            private val billingPeriods: ArrayList<BillingPeriod> = arrayListOf(),
            override var offset: Int = 0
    ) : GraphViewRange() {

        constructor(
                billingPeriods: ArrayList<BillingPeriod>,
                startDate: Date) : this(billingPeriods) {
            // Runs after the primary constructor has set offset to 0, then replaces it with the
            // offset derived from the date.
            this.offset = getOffsetFromDate(startDate)
        }

        override fun incOffset(): Boolean {
            // Returns false when the step hits the limit: with periods, offset 0 becomes 1, is
            // reset to 0 and false is returned. Without periods there is no upper bound.
            offset++
            if (billingPeriods.isNotEmpty() && offset > 0) {
                offset = 0
                return false
            }
            return true
        }

        override fun decOffset(): Boolean {
            offset--
            if (billingPeriods.isNotEmpty() && (offset * -1) >= billingPeriods.size) {
                offset = (billingPeriods.size - 1) * -1
                return false
            }
            return true
        }

        override val start: Long get() {
            // With no current period, falls back to the first day of the current month at start of
            // day, shifted by offset months; for example, offset -1 gives the first day of the
            // previous month.
            return currentBillingPeriod?.interval?.start ?: UtilDate.getServerCalendarInstance().apply {
                set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                UtilDate.setCalendarToStartOfDay(this)
                add(Calendar.MONTH, offset)
            }.timeInMillis
        }

        override val end: Long get() {
            // The fallback end is the end of the month that start falls in.
            return currentBillingPeriod?.interval?.end ?: UtilDate.getServerCalendarInstance().apply {
                timeInMillis = start
                UtilDate.setCalendarToEndOfMonth(this)
            }.timeInMillis
        }

        override val last: Long get() {
            return if (billingPeriods.isEmpty()) {
                UtilDate.getServerTodayEnd().timeInMillis
            } else {
                billingPeriods[billingPeriods.size - 1].interval.end
            }
        }

        /**
         * Without periods, the result is the negated month difference between the date's month
         * start and the current month start. With periods, the date matches a period when start <=
         * date < end.
         */
        override fun getOffsetFromDate(date: Date): Int {
            if (billingPeriods.isEmpty()) {
                val offsetEndCalendar : Calendar = UtilDate.getServerCalendarInstance()
                        .apply {
                            time = date
                            UtilDate.setCalendarToStartOfMonth(this)
                        }
                val currentEndCalendar : Calendar = UtilDate.getServerCalendarInstance()
                        .apply {
                            UtilDate.setCalendarToStartOfMonth(this)
                        }
                return -UtilDate.getUnitDiff(offsetEndCalendar, currentEndCalendar, Calendar.MONTH)
            } else {
                var index : Int
                UtilDate.getServerCalendarInstance(date.time)
                        .apply {
                            UtilDate.setCalendarToEndOfDay(this)
                        }.let {
                            val periodIndices : ArrayList<Int> = arrayListOf()
                            for (i in 0 until billingPeriods.size) {
                                if (billingPeriods[i].interval.start <= date.time && date.time < billingPeriods[i].interval.end) {
                                    periodIndices.add(i)
                                }
                            }
                            if (periodIndices.size > 1) {
                                // overlapping periods: prefer the first one starting exactly at the date
                                index = billingPeriods.indexOfFirst { period -> period.interval.start == date.time }
                            } else if (periodIndices.size == 1) {
                                index = periodIndices.first()
                            } else {
                                index = -1
                            }
                        }
                if (index == -1) {
                    return 0
                }
                // Maps the index to a non-positive offset; for example, 4 periods and index 1 give
                // 2 - 4 = -2.
                return (index + 1) - billingPeriods.size
            }
        }

        override val currentBillingPeriod: BillingPeriod? get() {
            // The index is size - 1 + offset. With an empty list and offset 0 this is -1, so the
            // result is null and start and end use their month fallbacks.
            return ((billingPeriods.size - 1) + offset)
                    .takeIf { it >= 0 }
                    ?.let { billingPeriods[it] }
        }

        val revenueMonthStart: Long get() {
            return UtilDate.getServerCalendarInstance().apply {
                // Uses the current period's revenue month when present; otherwise the first day of
                // the current month shifted by offset.
                currentBillingPeriod?.let { period ->
                    timeInMillis = period.revenueMonth.asTimestamp(this)
                } ?: apply {
                    set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                    add(Calendar.MONTH, offset)
                }
            }.timeInMillis
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count goes first because createFromParcel reads it to size its loop, then reads
            // the offset last.
            dest.writeInt(billingPeriods.size)
            billingPeriods.forEach { it.writeToParcel(dest, flags) }
            dest.writeInt(offset)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MonthGraphViewRange> {
                override fun createFromParcel(parcel: Parcel) = MonthGraphViewRange(
                        arrayListOf<BillingPeriod>().apply {
                            // The range `0 until parcel.readInt()` is evaluated once, so the count
                            // is read before any period.
                            for (i in 0 until parcel.readInt()) {
                                add(parcelableCreator<BillingPeriod>().createFromParcel(parcel))
                            }
                        },
                        parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<MonthGraphViewRange>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonthGraphViewType> {
            // The range was written with its own copy of the period list, so the periods appear
            // twice in the parcel and are rebuilt as two separate lists.
            override fun createFromParcel(parcel: Parcel) = MonthGraphViewType(
                    parcel.readParcelable<GraphViewRange>(MonthGraphViewType::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    arrayListOf<BillingPeriod>().apply {
                        // Reads the period count written by writeToParcel, then that many
                        // BillingPeriod entries.
                        for (i in 0 until parcel.readInt()) {
                            add(parcelableCreator<BillingPeriod>().createFromParcel(parcel))
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<MonthGraphViewType>(size)
        }
    }
}
