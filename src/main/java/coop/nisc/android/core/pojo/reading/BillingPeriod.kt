package coop.nisc.android.core.pojo.reading

import android.os.Parcelable
import coop.nisc.android.core.pojo.usage.RevenueMonth
import kotlinx.parcelize.Parcelize

/**
 * Provides easy access to both the Interval and the RevenueMonth.
 */
@Parcelize
data class BillingPeriod(
    var interval: Interval,
    var revenueMonth: RevenueMonth
) : Parcelable {

    /**
     * Builds the period from a default Read.
     */
    constructor() : this(Read())

    /**
     * A read without a revenue month gets a fresh RevenueMonth, so revenueMonth is never null.
     */
    constructor (read: Read): this(read.interval, read.revenueMonth ?: RevenueMonth())

}
