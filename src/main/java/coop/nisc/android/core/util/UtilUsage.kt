/*
 * Supplies static helpers for the usage graphs. getChartJson writes a JSON object whose columns
 * array lists start/end millisecond pairs: one per hour or day, or one per billing period in the
 * year view. It returns that JSON with the range it covers. In the year view, billing periods are
 * matched to the range through getStartEndBillingIndices, and fillIntervalGaps can pad uncovered
 * months. Other helpers group meters into parent/submeter sets, filter reads, summarise reads kept
 * in Int-keyed maps (high, low, total, average usage or cost), normalise signs by flow direction
 * and format values with dates. The profile manager behind meter descriptions is a shared
 * companion field set only when an instance is constructed, so until then descriptions are absent
 * and bare meter numbers are returned.
 */
package coop.nisc.android.core.util

import android.content.Context
import com.google.gson.stream.JsonWriter
import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.ParentAndSubMeters
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColorSettingsEntry
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import java.io.IOException
import java.io.StringWriter
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject
import kotlin.math.abs

/**
 * Instances hold no state of their own; each construction, by injection or directly, stores the
 * UserProfileManager from the app injector in the companion field that every caller of the static
 * helpers shares.
 */
class UtilUsage @Inject constructor() {
    init {
        profileManager =
            SmartHubToothpick.injector.getInstance(UserProfileManager::class.java)
    }

    companion object {
        private const val START = "start"
        private const val END = "end"
        private const val COLUMNS = "columns"

        /**
         * Year value marking a revenue month as unbilled; isUnbilled treats any year at or above
         * it as unbilled.
         */
        val UNBILLED_YEAR = 9999
        /**
         * Base timestamp for getUnbilledRevenueMonth, which moves it to the end of its year.
         */
        val UNBILLED_YEAR_MILLIS: Long = 253399640400000L
        /**
         * Magnitude at or above which formatReading drops decimals when ceiling is on.
         */
        private val CEILING = 100

        /**
         * Null until a UtilUsage is constructed; read only by getMeterDescription, which then
         * yields null.
         */
        private var profileManager: UserProfileManager? = null

        /**
         * Returns the JSON text with the interval it covers. For ViewType.Year that interval is
         * the span of the matched billing periods; otherwise it is exactly startTime to endTime.
         * Any IOException, including the one writeIntervals throws for an unsupported view type,
         * is logged and turned into an empty string with a default Interval. forTouRequest makes
         * the year view pad missing months and append a trailing unbilled period. Output shape:
         * {"columns":[{"start":"…","end":"…"},…]} with times as strings.
         */
        fun getChartJson(
            startTime: Long,
            endTime: Long,
            viewType: ViewType,
            billingPeriods: List<BillingPeriod>,
            forTouRequest: Boolean = false
        ): Pair<String, Interval> {
            var range: Interval
            val stringWriter = StringWriter()
            val jsonWriter = JsonWriter(stringWriter)
            try {
                jsonWriter.beginObject()
                jsonWriter.name(COLUMNS)
                jsonWriter.beginArray()
                if (viewType == ViewType.Year) {
                    range =
                        writeYearlyIntervals(
                            jsonWriter,
                            startTime,
                            endTime,
                            billingPeriods,
                            forTouRequest
                        )
                } else {
                    range = writeIntervals(jsonWriter, viewType, startTime, endTime)
                }

                // The array and object must be closed before flushing so the text read from
                // stringWriter is complete JSON.
                jsonWriter.endArray()
                jsonWriter.endObject()
                jsonWriter.flush()

                return Pair(stringWriter.toString(), range)
            } catch (e: IOException) {
                Logger.e(
                    UtilUsage::class.java,
                    "Unable to generate json for request"
                )
            }

            return Pair("", Interval())
        }

        /**
         * Emits consecutive steps of one hour (Day) or one calendar day (Week, Month) from the
         * start, clipping the last end to unixEndInMillis. Because this is a do-while, at least
         * one column is written even when start is not before end. Example: Day view from 00:00 to
         * 03:30 yields 00–01, 01–02, 02–03 and 03–03:30. Steps are added on the calendar from
         * UtilDate.getServerCalendarInstance, so step lengths follow that calendar's time zone.
         */
        @Throws(IOException::class)
        private fun writeIntervals(
            jsonWriter: JsonWriter,
            viewType: ViewType, unixStartInMillis: Long, unixEndInMillis: Long
        ): Interval {
            val currentTime = UtilDate.getServerCalendarInstance(unixStartInMillis)

            val addAmount: Int

            // Any other view type, Year included, throws; getChartJson sends Year elsewhere and
            // catches this for the rest.
            when (viewType) {
                ViewType.Day -> {
                    addAmount = Calendar.HOUR_OF_DAY
                }

                ViewType.Week, ViewType.Month -> addAmount = Calendar.DAY_OF_MONTH
                else -> throw IOException("ViewTypes [$viewType] is unsupported")
            }

            do {
                jsonWriter.beginObject()
                jsonWriter.name(START)
                jsonWriter.value(currentTime.timeInMillis.toString())

                // Calendar.add carries overflow into larger fields, so hour 23 rolls into the next
                // day and day 31 into the next month.
                currentTime.add(addAmount, 1)

                jsonWriter.name(END)
                // Clipping keeps the final column from running past the requested end.
                jsonWriter.value(
                    if (currentTime.timeInMillis >= unixEndInMillis) unixEndInMillis.toString()
                    else currentTime.timeInMillis.toString()
                )
                jsonWriter.endObject()
            } while (currentTime.timeInMillis < unixEndInMillis)

            return Interval(unixStartInMillis, unixEndInMillis)
        }

        /**
         * Copies the intervals of billing periods between the matched indices, optionally pads
         * gaps month by month, and writes one column per interval. The returned interval spans the
         * first to the last collected period. It is computed before any unbilled period is
         * appended, so the unbilled column is written but never widens the range. With no matched
         * periods and no padding, it writes nothing and returns a default Interval.
         */
        @Throws(IOException::class)
        private fun writeYearlyIntervals(
            jsonWriter: JsonWriter,
            unixStartInMillis: Long,
            unixEndInMillis: Long,
            billingHistory: List<BillingPeriod>,
            useBillingPeriodForYearView: Boolean
        ): Interval {
            val defaultInterval: Interval
            val startEndBillingIndices =
                getStartEndBillingIndices(unixStartInMillis, unixEndInMillis, billingHistory)
            var startIndex = startEndBillingIndices.first
            val endIndex = startEndBillingIndices.second
            val periods = arrayListOf<Interval>()
            // Unmatched ranges come back as (-1, -1), and -1 is outside 0..-1, so the copy is
            // skipped.
            if (startIndex in 0..endIndex) {
                while (startIndex <= endIndex) {
                    periods.add(billingHistory[startIndex].interval)
                    startIndex++
                }
            }

            // Padding runs before the empty check, so the year view still gets month-long columns
            // between the two times when no billing period matched.
            if (useBillingPeriodForYearView) {
                fillIntervalGaps(periods, unixStartInMillis, unixEndInMillis)
            }

            if (periods.isEmpty()) {
                return Interval()
            }

            // Taken before the unbilled append below on purpose, so the range covers billed
            // periods only.
            defaultInterval = Interval(periods.first().start, periods.last().end)

            // isUnbilled returns false for null, so an empty history never reaches
            // billingHistory.last(). Only the list's last entry is considered as the unbilled one.
            if (isUnbilled(billingHistory.lastOrNull()) && useBillingPeriodForYearView) {
                periods.add(billingHistory.last().interval)
            }

            for (interval in periods) {
                jsonWriter.beginObject()
                jsonWriter.name(START)
                jsonWriter.value(interval.start.toString())
                jsonWriter.name(END)
                jsonWriter.value(interval.end.toString())
                jsonWriter.endObject()
            }
            return defaultInterval
        }

        /**
         * This modifies the contents of [periods] so that every month in the range [unixStartInMillis] and [unixEndInMillis]
         * is filled with an interval.
         */
        private fun fillIntervalGaps(
            periods: ArrayList<Interval>,
            unixStartInMillis: Long,
            unixEndInMillis: Long
        ) {
            // A cursor walks months from unixStartInMillis. Before each existing period it inserts
            // month-long intervals, clipping the last one to that period's start, then jumps to
            // the period's end. The list is walked in order, so it must be ascending and
            // non-overlapping for the result to stay sorted. Example: range Jan 1 to Jun 1 with
            // one period Mar 1–Apr 1 gives Jan–Feb, Feb–Mar, Mar–Apr, Apr–May and May–Jun.
            val currentTime = UtilDate.getServerCalendarInstance(unixStartInMillis)

            var periodsIndex = 0

            while (periodsIndex < periods.size) {
                val currentInterval = periods[periodsIndex]

                while (currentTime.timeInMillis < currentInterval.start) {
                    val startMonth = currentTime.timeInMillis

                    currentTime.add(Calendar.MONTH, 1)

                    if (currentTime.timeInMillis > currentInterval.start) {
                        currentTime.timeInMillis = currentInterval.start
                    }

                    // Inserting at periodsIndex shifts the current interval right, so the index is
                    // bumped to keep pointing at it.
                    periods.add(periodsIndex, Interval(startMonth, currentTime.timeInMillis))
                    periodsIndex++
                }

                // If a period starts at or before the cursor, nothing is inserted and the cursor
                // simply jumps to that period's end.
                currentTime.timeInMillis = currentInterval.end
                periodsIndex++
            }

            // Trailing months after the last period, up to unixEndInMillis, with the final month
            // clipped to it.
            while (currentTime.timeInMillis < unixEndInMillis) {
                val startMonth = currentTime.timeInMillis

                currentTime.add(Calendar.MONTH, 1)

                if (currentTime.timeInMillis > unixEndInMillis) {
                    currentTime.timeInMillis = unixEndInMillis
                }

                periods.add(Interval(startMonth, currentTime.timeInMillis))
            }
        }

        /**
         * Returns inclusive indices of the billing periods touching the range. It returns (-1, -1)
         * when the list is empty, when no revenue month ends at or after startTime, or when the
         * start index lies past the end index. The start is the first period whose revenue month
         * ends at or after startTime; the end is the last period whose revenue month timestamp is
         * before endTime. Both results assume the list is in ascending order.
         */
        fun getStartEndBillingIndices(
            startTime: Long,
            endTime: Long,
            billingPeriods: List<BillingPeriod>
        ): Pair<Int, Int> {
            var startIndex = -1
            var endIndex = -1
            if (billingPeriods.isNotEmpty()) {
                startIndex =
                    getStartingBillingPeriodsIndex(billingPeriods, startTime)
                endIndex =
                    getEndingBillingPeriodsIndex(billingPeriods, endTime)
            }
            // This also covers an endIndex of -1 from getEndingBillingPeriodsIndex, since any
            // start of 0 or more then exceeds it.
            if (startIndex < 0 || startIndex > endIndex) {
                endIndex = -1
                startIndex = endIndex
            }
            return Pair(startIndex, endIndex)
        }

        /**
         * @return the index of the first billing period whose revenue month ends at or after [unixStartInMillis], or -1
         */
        private fun getStartingBillingPeriodsIndex(
            billingHistory: List<BillingPeriod>,
            unixStartInMillis: Long
        ): Int {
            // Linear scan from the front, so "first" means earliest only if the list is ascending.
            for ((i, month) in billingHistory.withIndex()) {
                // A fresh calendar per period is passed to asTimestamp, and the result is wrapped
                // again so getMonthEnd can move it to the end of that month.
                val currentTime = UtilDate.getServerCalendarInstance()
                val billingPeriodEnd =
                    UtilDate.getMonthEnd(
                        UtilDate.getServerCalendarInstance(
                            month.revenueMonth.asTimestamp(
                                currentTime
                            )
                        )
                    )
                if (billingPeriodEnd.timeInMillis >= unixStartInMillis) {
                    return i
                }
            }
            return -1
        }

        /**
         * @return the index of the last billing period whose revenue month starts before [unixEndInMillis], or -1
         */
        private fun getEndingBillingPeriodsIndex(
            billingHistory: List<BillingPeriod>,
            unixEndInMillis: Long
        ): Int {
            // Counts down from the last index in step with the reversed view, so it always holds
            // the original index of month.
            var startIndex = billingHistory.lastIndex
            val reversedBillingHistory = billingHistory.asReversed()

            for (month in reversedBillingHistory) {
                val currentTime = UtilDate.getServerCalendarInstance()
                val revenueMonth = month.revenueMonth.asTimestamp(currentTime)

                // The comparison is strict, so a revenue month stamped exactly at unixEndInMillis
                // is excluded.
                if (revenueMonth < unixEndInMillis) {
                    return startIndex
                }

                startIndex--
            }
            return -1
        }

        /**
         * Flattens every read from every summary, sorts them with Read.getReadComparator(true) and
         * returns the first read in that order that has intervals, or null when none has.
         */
        fun getMostRecentReadWithIntervals(summaries: List<MeterLocationReadingSummary>): Read? {
            val reads = ArrayList<Read>()
            for (meterLocationReadingSummary in summaries) {
                for (readingSummary in meterLocationReadingSummary.readings) {
                    reads.addAll(readingSummary.reads)
                }
            }
            Collections.sort(reads, Read.getReadComparator(true))
            for (read in reads) {
                if (read.hasIntervals) {
                    return read
                }
            }
            return null
        }

        /**
         * Appends the profile's custom description after an em dash when one is set and not blank,
         * e.g. "12345 — Barn". Otherwise it returns the bare meter number.
         */
        fun getMeterNumberAndDescription(meterId: MeterId): String? {
            val meterDescription = getMeterDescription(meterId.meterNumber)
            return if (meterDescription != null && meterDescription.isNotBlank()) {
                "${meterId.meterNumber} — $meterDescription"
            } else {
                meterId.meterNumber
            }
        }

        /**
         * Same rule as the MeterId overload, keyed by meter.meterNumber.
         */
        fun getMeterNumberAndDescription(meter: Meter): String? {
            val meterDescription = getMeterDescription(meter.meterNumber)
            return if (meterDescription != null && meterDescription.isNotBlank()) {
                "${meter.meterNumber} — $meterDescription"
            } else {
                meter.meterNumber
            }
        }

        /**
         * Any exception from the profile lookup is logged and treated as no description.
         */
        private fun getMeterDescription(meterNumber: String): String? {
            try {
                return profileManager?.userProfile?.customMeterDescriptionMap?.get(meterNumber)
            } catch (e: java.lang.Exception) {
                Logger.e(UtilUsage::class.java,"Failed to get customMeterDescriptions. Stopping...")
                return null
            }
        }

        /**
         * Each meter that is neither a submeter nor a parent of one becomes its own group, held in
         * the parent set. Each submeter joins the first group already holding any of its parents,
         * merging all its parents into that group; otherwise it starts a new group with its
         * parents. Both lists are sorted by meter number first, so the outcome is fixed for a
         * given input. Example: submeters S1 (parent P) and S2 (parents P and Q) produce one group
         * with parents {P, Q} and submeters {S1, S2}.
         */
        fun buildParentsAndSubs(meters: ArrayList<Meter>): ArrayList<ParentAndSubMeters> {
            val parentsAndSubs = ArrayList<ParentAndSubMeters>()
            val unrelatedAndSubmeters = UtilUsage.getUnrelatedAndSubmeters(meters)

            val unrelatedMeters = unrelatedAndSubmeters.first.sortedBy { it.meterNumber }
            val submeters = unrelatedAndSubmeters.second.sortedBy { it.meterNumber }

            for (unaffiliatedMeter in unrelatedMeters) {
                val parentAndSubMeter =
                    ParentAndSubMeters(mutableSetOf(unaffiliatedMeter), mutableSetOf())
                parentsAndSubs.add(parentAndSubMeter)
            }

            // The label lets a match on any one parent move straight to the next submeter.
            submeterLoop@ for (subMeter in submeters) {
                for (parent in subMeter.parentMeters) {
                    val index =
                        UtilUsage.getIndexWhereParentExists(
                            parent,
                            parentsAndSubs
                        )
                    if (index != -1) {
                        parentsAndSubs[index].subMeters.add(subMeter)
                        // Adding all parents lets later submeters that share only another of these
                        // parents land in the same group.
                        parentsAndSubs[index].parentMeters.addAll(subMeter.parentMeters)
                        continue@submeterLoop
                    }
                }

                // None of the parents is grouped yet, so start a new group
                val parentMeters = mutableSetOf<Meter>()
                parentMeters.addAll(subMeter.parentMeters)
                val parentAndSubMeter =
                    ParentAndSubMeters(
                        parentMeters,
                        mutableSetOf(subMeter)
                    )
                parentsAndSubs.add(parentAndSubMeter)
            }
            return parentsAndSubs
        }

        /**
         * A meter whose isParentMeter() is false counts as a submeter. It and each of its listed
         * parents are removed from the unrelated list, which starts as a copy of all meters. What
         * remains are meters whose isParentMeter() is true and that no submeter in the input lists
         * as a parent. Removal relies on Meter equality.
         */
        private fun getUnrelatedAndSubmeters(meters: ArrayList<Meter>): Pair<ArrayList<Meter>, ArrayList<Meter>> {
            val unrelatedMeters = ArrayList(meters)
            val submeters = ArrayList<Meter>()

            for (meter in meters) {
                if (!meter.isParentMeter()) {
                    unrelatedMeters.remove(meter)
                    submeters.add(meter)

                    for (parent in meter.parentMeters) {
                        unrelatedMeters.remove(parent)
                    }
                }
            }

            return Pair(unrelatedMeters, submeters)
        }

        /**
         * Returns the index of the first group whose parent set contains the meter, or -1.
         */
        private fun getIndexWhereParentExists(
            parentMeter: Meter,
            parentsAndSubs: ArrayList<ParentAndSubMeters>
        ): Int {
            val listSize = parentsAndSubs.size
            for (i in 0 until listSize) {
                if (parentsAndSubs[i].parentMeters.contains(parentMeter)) {
                    return i
                }
            }
            return -1
        }

        /**
         * Returns true as soon as any active rate schedule of the location appears in the
         * configuration's list of schedules allowed to view demand usage. It returns false for a
         * location with no active schedules.
         */
        fun getDemandVisibility(
            serviceLocation: ServiceLocation,
            coopConfiguration: CoopConfiguration
        ): Boolean {
            val locationRates = serviceLocation.activeRateSchedules
            val displayRateGroupsForDemand =
                coopConfiguration.settings.rateSchedulesThatMayViewDemandUsageList

            for (rate in locationRates) {
                if (displayRateGroupsForDemand.contains(rate)) {
                    return true
                }
            }

            return false
        }

        /**
         * Cost is shown only when the configuration enables it and the account is not prepaid.
         */
        fun getCostVisibility(account: Account, coopConfiguration: CoopConfiguration): Boolean {
            return coopConfiguration.settings.includeCostOnGraph
                    && !UtilAccount.isAccountPrepaid(account)
        }

        /**
         * Keeps only enabled entries, copying type, name and color in input order.
         */
        fun getRatePreferencesToSave(availableRateTypes: List<RateTypeNameAndColorSettingsEntry>): ArrayList<RateTypeNameAndColor> {
            val newPreferences = ArrayList<RateTypeNameAndColor>()
            for (rateType in availableRateTypes) {
                if (rateType.enabled) {
                    newPreferences.add(
                        RateTypeNameAndColor(
                            rateType.rateType,
                            rateType.rateName,
                            rateType.color
                        )
                    )
                }
            }
            return newPreferences
        }

        /**
         * True only when TOTAL appears alongside at least one other direction; a set holding just
         * TOTAL keeps it.
         */
        fun shouldRemoveTotalFlow(flows: Set<FlowDirection>): Boolean {
            if (flows.contains(FlowDirection.TOTAL) && flows.size > 1) {
                return true
            }
            return false
        }

        /**
         * Minimum interval start over all reads. The empty check keeps Long.MAX_VALUE from being
         * returned as a time.
         */
        fun getStart(reads: List<Read>): Long {
            if (reads.isEmpty()) {
                throw IllegalArgumentException("[reads] cannot be empty")
            }

            var start = Long.MAX_VALUE
            for (read in reads) {
                if (read.interval.start < start) {
                    start = read.interval.start
                }
            }
            return start
        }

        /**
         * The year view keys on the revenue month timestamp, other views on the interval start.
         * The result is null when the read or its needed field is null.
         */
        fun getIntervalStart(viewType: ViewType, read: Read?): Long? {
            return if (viewType == ViewType.Year) {
                read?.revenueMonth?.asTimestamp(UtilDate.getServerCalendarInstance())
            } else {
                read?.interval?.start
            }
        }

        /**
         * Maximum interval end over all reads; like getStart, it rejects an empty list rather than
         * return Long.MIN_VALUE.
         */
        fun getEnd(reads: List<Read>): Long {
            if (reads.isEmpty()) {
                throw IllegalArgumentException("[reads] cannot be empty")
            }

            var end = Long.MIN_VALUE
            for (read in reads) {
                if (read.interval.end > end) {
                    end = read.interval.end
                }
            }
            return end
        }

        /**
         * Keeps input order and applies containedWithinRange to each read.
         */
        fun getReadsWithinRange(
            viewType: ViewType,
            startTime: Long,
            endTime: Long,
            reads: ArrayList<Read>
        ): ArrayList<Read> {
            val filteredReads = ArrayList<Read>()

            for (read in reads) {
                if (containedWithinRange(viewType, startTime, endTime, read)) {
                    filteredReads.add(read)
                }
            }

            return filteredReads
        }

        /**
         * A read is included when its interval overlaps the inclusive range [startTime, endTime];
         * e.g. interval 10–20 overlaps range 20–30. In the year view, a read with a revenue month
         * is also included when that month's timestamp lies in the range or its year equals
         * UNBILLED_YEAR, so unbilled reads pass whatever the range.
         */
        fun containedWithinRange(
            viewType: ViewType,
            startTime: Long,
            endTime: Long,
            read: Read
        ): Boolean {
            val intervalStart: Long = read.interval.start.toLong()
            val intervalEnd: Long = read.interval.end.toLong()
            val isIncludedByInterval : Boolean = intervalEnd >= startTime && intervalStart <= endTime

            if (viewType == ViewType.Year && read.revenueMonth != null) {
                val calendar: Calendar = UtilDate.getServerCalendarInstance()

                // Positions the calendar on the revenue month so its YEAR field can be checked
                // below.
                calendar.timeInMillis = read.revenueMonth!!.asTimestamp(calendar)

                val revenueMonthTime = read.revenueMonth!!.asTimestamp(calendar)

                val isIncludedByMonth = revenueMonthTime >= startTime && revenueMonthTime <= endTime

                val isUnbilled = calendar[Calendar.YEAR] == UNBILLED_YEAR

                return isIncludedByMonth || isUnbilled || isIncludedByInterval
            } else {
                return isIncludedByInterval
            }
        }

        /**
         * Builds the revenue month used for unbilled data: UNBILLED_YEAR_MILLIS moved by UtilDate
         * to the end of that year.
         */
        fun getUnbilledRevenueMonth(): RevenueMonth {
            val unbilledCalendar: Calendar = UtilDate.getServerCalendarInstance(UNBILLED_YEAR_MILLIS)
            UtilDate.setCalendarToEndOfYear(unbilledCalendar)

            return RevenueMonth(
                unbilledCalendar.timeInMillis,
                UtilDate.getServerCalendarInstance()
            )
        }

        /**
         * A read without a revenue month counts as billed.
         */
        fun isUnbilled(read: Read): Boolean {
            return read.revenueMonth != null && read.revenueMonth!!.year >= UNBILLED_YEAR
        }

        /**
         * A null period is not unbilled, which lets callers pass lastOrNull() directly.
         */
        fun isUnbilled(billingPeriod: BillingPeriod?): Boolean {
            if (billingPeriod == null) return false

            val month = billingPeriod.revenueMonth
            return month.year >= UNBILLED_YEAR
        }

        /**
         * True only for the year view with a date at or after the start of the current year on the
         * server calendar, so later years also qualify.
         */
        fun isViewingCurrentUsageYear(date: Long, viewType: ViewType): Boolean {
            val calendar = UtilDate.getServerCalendarInstance()
            UtilDate.setCalendarToStartOfYear(calendar)
            return date >= calendar.timeInMillis && ViewType.Year == viewType
        }

        /**
         * Rewrites each read's metrics in place. FORWARD makes all five values non-negative,
         * REVERSE makes them non-positive, and any other direction leaves them unchanged. Example:
         * under REVERSE, total 12.5 becomes -12.5 and -3.0 stays as it is.
         */
        fun normalizeFlowDirection(readingSummary: ReadingSummary) {
            for (read in readingSummary.reads) {
                val metrics = read.metrics
                if (FlowDirection.FORWARD === readingSummary.flowDirection) {
                    metrics.average = abs(metrics.average)
                    metrics.total = abs(metrics.total)
                    metrics.maximum = abs(metrics.maximum)
                    metrics.minimum = abs(metrics.minimum)
                    metrics.totalPrice = abs(metrics.totalPrice)
                } else if (FlowDirection.REVERSE === readingSummary.flowDirection) {
                    metrics.average = negativeValue(metrics.average)
                    metrics.total = negativeValue(metrics.total)
                    metrics.maximum = negativeValue(metrics.maximum)
                    metrics.minimum = negativeValue(metrics.minimum)
                    metrics.totalPrice = negativeValue(metrics.totalPrice)
                }
            }
        }

        /**
         * Zero is returned unchanged so that it does not become -0.0, which String.format would
         * print with a minus sign.
         */
        private fun negativeValue(value: Double): Double {
            return if (value != 0.0) -abs(value) else value
        }

        /**
         * With ceiling on, magnitudes of at least CEILING lose their decimals: 1234.56 gives
         * "1,235", while 99.5 gives "99.50". Grouping and decimal marks follow String.format's
         * default locale. When units are given, their short label follows after a space.
         */
        fun formatReading(
            amount: Double,
            unitsOfMeasure: UnitsOfMeasure?,
            ceiling: Boolean = true
        ): String {
            val formatter = if (ceiling && abs(amount) >= CEILING) {
                "%,.0f"
            } else {
                "%,.02f"
            }

            var reading = String.format(formatter, amount)

            if (unitsOfMeasure != null) {
                reading += " " + unitsOfMeasure.shortLabel
            }

            return reading
        }

        /**
         * Maps a time or read to an integer chart-slot key. Day view gives hoursToSeconds of the
         * hour plus minutes times 60. Week, Month and Dashboard give YEAR*10000 + MONTH*100 +
         * DAY_OF_MONTH, with Calendar's zero-based MONTH. Year view gives the zero-based revenue
         * month, e.g. monthInt 1 gives 0, or 12 for unbilled reads, placing them after the twelve
         * month slots. A Year-view read without a revenue month gives -1.
         */
        fun getReadingKey(startTimeCal: Calendar, viewType: ViewType, read: Read? = null): Int {
            return when (viewType) {
                ViewType.Day -> UtilDate.hoursToSeconds(startTimeCal[Calendar.HOUR_OF_DAY]) +
                        (startTimeCal.get(Calendar.MINUTE) * 60)

                ViewType.Week, ViewType.Month, ViewType.Dashboard -> {
                    startTimeCal[Calendar.YEAR] * 10000 +
                            startTimeCal[Calendar.MONTH] * 100 +
                            startTimeCal[Calendar.DAY_OF_MONTH]
                }

                ViewType.Year -> {
                    if (read != null) {
                        if (isUnbilled(read)) {
                            // Unbilled is stored at last entry
                            12
                        } else {
                            (read.revenueMonth?.monthInt ?: 0) - 1
                        }
                    } else {
                        // Without a read, the calendar's zero-based month is used directly.
                        startTimeCal[Calendar.MONTH]
                    }
                }
            }
        }

        /**
         * True when the meter is flagged net, when its reads span more than one flow direction, or
         * when they include NET. A meter with no entry in reads has an empty direction set and is
         * not net unless flagged.
         */
        fun isNetMeter(
            meter: Meter,
            reads: Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>
        ): Boolean {
            if (meter.isNet) {
                return true
            }

            val meterData = reads[meter.meterId]
            val reads = HashSet<FlowDirection>()

            meterData?.entries?.forEach {
                reads.addAll(it.value.keys)
            }

            return !(reads.size <= 1 && !reads.contains(FlowDirection.NET))
        }

        /**
         * Returns the no-data string for a null read. Otherwise it formats total usage with
         * ceiling off, so always two decimals plus the unit label, and appends the date part from
         * addFormattedDate except for KW.
         */
        fun getFormattedUsageValueAndDate(
            read: Read?,
            unitOfMeasure: UnitsOfMeasure,
            viewType: ViewType,
            context: Context
        ): String {
            if (read == null) return context.getString(R.string.usage_text_no_data)

            // Demand usage has no date.
            val totalUsage = formatReading(read.metrics.total, unitOfMeasure, false)
            return if (UnitsOfMeasure.KW == unitOfMeasure) {
                totalUsage
            } else {
                addFormattedDate(totalUsage, read, viewType, context)
            }
        }

        /**
         * Scans the values once, starting from the first; keys are ignored. Only when both total
         * and end tie does the result depend on map iteration order. An empty map gives null.
         */
        fun getHighRead(reads: Map<Int, Read>): Read? {
            if (reads.isEmpty()) {
                return null
            } else {
                val iterator = reads.values.iterator()
                var highRead = iterator.next()
                while (iterator.hasNext()) {
                    val read = iterator.next()
                    // On a tie the read that ends first wins
                    if (read.metrics.total > highRead.metrics.total ||
                        (read.metrics.total == highRead.metrics.total && read.interval.end < highRead.interval.end)
                    ) {
                        highRead = read
                    }
                }
                return highRead
            }
        }

        /**
         * Mirror of getHighRead that keeps the smallest metrics.total instead.
         */
        fun getLowRead(reads: Map<Int, Read>): Read? {
            if (reads.isEmpty()) {
                return null
            } else {
                val iterator = reads.values.iterator()
                var lowRead = iterator.next()
                while (iterator.hasNext()) {
                    val read = iterator.next()
                    // On a tie the read that ends first wins
                    if (read.metrics.total < lowRead.metrics.total ||
                        (read.metrics.total == lowRead.metrics.total && read.interval.end < lowRead.interval.end)
                    ) {
                        lowRead = read
                    }
                }
                return lowRead
            }
        }

        /**
         * Mean of metrics.total over the entries. An empty map gives 0.0 rather than the NaN a
         * division by zero would produce.
         */
        fun getAvgUsage(reads: Map<Int, Read>): Double {
            return if (reads.isEmpty()) {
                0.0
            } else {
                getTotalUsage(reads) / reads.size
            }
        }

        /**
         * Sums metrics.total over every value; an empty map gives 0.0.
         */
        fun getTotalUsage(reads: Map<Int, Read>): Double {
            var total = 0.0
            for ((_, read) in reads) {
                total += read.metrics.total
            }
            return total
        }

        /**
         * Returns the no-data string for a null read. Otherwise it formats totalPrice through
         * UtilCurrency and always appends the date part, with no KW exception.
         */
        fun getFormattedCostValueAndDate(
            read: Read?,
            viewTypes: ViewType,
            context: Context
        ): String {
            return if (read == null) {
                context.getString(R.string.usage_text_no_data)
            } else {
                val formattedCost = UtilCurrency.formatCurrency(read.metrics.totalPrice)
                addFormattedDate(
                    formattedCost,
                    read,
                    viewTypes,
                    context
                )
            }
        }

        /**
         * Mean of metrics.totalPrice, with the same 0.0 result for an empty map as getAvgUsage.
         */
        fun getAvgCost(reads: Map<Int, Read>): Double {
            return if (reads.isEmpty()) {
                0.0
            } else {
                getTotalCost(reads) / reads.size
            }
        }

        /**
         * Sums metrics.totalPrice over every value; an empty map gives 0.0.
         */
        fun getTotalCost(reads: Map<Int, Read>): Double {
            var total = 0.0
            for ((_, read) in reads) {
                total += read.metrics.totalPrice
            }
            return total
        }

        /**
         * Same scan as getHighRead, comparing metrics.totalPrice.
         */
        fun getHighCostRead(reads: Map<Int, Read>): Read? {
            if (reads.isEmpty()) {
                return null
            }
            else {
                val iterator = reads.values.iterator()
                var highRead = iterator.next()
                while (iterator.hasNext()) {
                    val read = iterator.next()
                    // On a tie the read that ends first wins
                    if (read.metrics.totalPrice > highRead.metrics.totalPrice ||
                        (read.metrics.totalPrice == highRead.metrics.totalPrice && read.interval.end < highRead.interval.end)
                    ) {
                        highRead = read
                    }
                }
                return highRead
            }
        }

        /**
         * Same scan as getLowRead, comparing metrics.totalPrice.
         */
        fun getLowCostRead(reads: Map<Int, Read>): Read? {
            if (reads.isEmpty()) {
                return null
            } else {
                val iterator = reads.values.iterator()
                var lowRead = iterator.next()
                while (iterator.hasNext()) {
                    val read = iterator.next()
                    // On a tie the read that ends first wins
                    if (read.metrics.totalPrice < lowRead.metrics.totalPrice ||
                        (read.metrics.totalPrice == lowRead.metrics.totalPrice && read.interval.end < lowRead.interval.end)
                    ) {
                        lowRead = read
                    }
                }
                return lowRead
            }
        }

        /**
         * Unbilled reads get the unbilled label after a space. Other reads get the date range in
         * parentheses, e.g. "12.00 kWh (range)". When no interval start is found, such as a
         * year-view read without a revenue month, the value is returned without a date.
         */
        private fun addFormattedDate(
            readValueString: String,
            read: Read,
            viewType: ViewType,
            context: Context
        ): String {
            var result = readValueString
            if (UtilUsage.isUnbilled(read)) {
                result += " " + context.getString(R.string.usage_summary_unbilled)
            } else {
                val intervalStart: Long = getIntervalStart(viewType, read) ?: return result

                val formattedDateRange: String =
                    UtilDate.getFormattedDateRange(context, viewType, intervalStart)
                result += " ($formattedDateRange)"
            }

            return result
        }
    }
}
