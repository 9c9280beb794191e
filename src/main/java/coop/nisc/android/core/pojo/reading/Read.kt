/*
 * Pairs a read's interval and metrics with its flags and revenue month, and supplies the ordering
 * used to sort reads. The copy constructor duplicates only the metrics through the data class
 * copy, which is shallow. The interval, the revenue month and the metrics' codeCounts map
 * therefore stay shared with the source read.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcelable
import coop.nisc.android.core.pojo.usage.RevenueMonth
import kotlinx.parcelize.Parcelize

/**
 * One read of a reading summary: the interval it covers, its metrics and, for monthly reads, the
 * revenue month it was billed in.
 */
@Parcelize
data class Read(
    var interval: Interval = Interval(),
    var metrics: ReadingMetrics = ReadingMetrics(),
    var hasIntervals: Boolean = false,
    var revenueMonth: RevenueMonth? = null,
    var isToU: Boolean = false
) : Parcelable {

    /**
     * A copy of [read] with its own metrics, so totals added to the copy leave the original as it was.
     */
    constructor(read: Read) : this(read.interval, read.metrics.copy(), read.hasIntervals, read.revenueMonth, read.isToU)

    /**
     * A read covering the billing period's interval and revenue month, with empty metrics.
     */
    constructor(billingPeriod: BillingPeriod) : this(billingPeriod.interval, revenueMonth = billingPeriod.revenueMonth)

    companion object {
        /**
         * Orders reads by the start, then the end, of their interval; newest first when
         * [newestFirst] is true.
         */
        fun getReadComparator(newestFirst: Boolean): Comparator<Read> {
            // The start decides first, and reads with equal starts fall back to the end.
            // Ascending, a read from 0 to 10 sorts before one from 0 to 20.
            val comparator = compareBy<Read>({ it.interval.start }, { it.interval.end })
            // reversed() flips both keys, so newest first puts 0 to 20 ahead of 0 to 10 as well.
            return if (newestFirst) comparator.reversed() else comparator
        }
    }
}
