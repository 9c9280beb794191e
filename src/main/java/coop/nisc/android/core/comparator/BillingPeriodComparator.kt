package coop.nisc.android.core.comparator

import coop.nisc.android.core.pojo.reading.BillingPeriod
import java.util.Comparator

/**
 * Keys are compared in order; a later key only breaks ties in the earlier ones, so a period from
 * an earlier year sorts first whatever its interval.
 */
class BillingPeriodComparator : Comparator<BillingPeriod> {
    private val comparator = compareBy<BillingPeriod>(
        { it.revenueMonth.year },
        { it.revenueMonth.monthInt },
        { it.interval.start },
        { it.interval.end }
    )

    /**
     * Compare two [BillingPeriod]s.
     * Compares first to last:
     * - year of [BillingPeriod.getRevenueMonth]
     * - month number of [BillingPeriod.getRevenueMonth]
     * - start of [BillingPeriod.getInterval]
     * - end of [BillingPeriod.getInterval]
     *
     * @see compareBy
     */
    override fun compare(lhs: BillingPeriod, rhs: BillingPeriod): Int {
        return comparator.compare(lhs, rhs)
    }
}
