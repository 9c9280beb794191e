package coop.nisc.android.core.graph.view.impl

import android.os.Parcelable

import coop.nisc.android.core.pojo.reading.BillingPeriod

import java.util.Date

/**
 * Subclasses define what one offset step means; offset 0 is the range containing the current date.
 */
abstract class GraphViewRange : Parcelable {

    /**
     * Offset from current
     */
    abstract var offset: Int

    /**
     * Start date epoch
     */
    abstract val start: Long

    /**
     * End date epoch
     */
    abstract val end: Long

    /**
     * Get a [BillingPeriod] for the current [GraphViewRange] start and end.
     * An optional [BillingPeriod] that will be nullable depending on usage.
     */
    open val currentBillingPeriod: BillingPeriod? get() {
        // The base range has no billing period, so callers must handle null.
        return null
    }

    /**
     * The most current date.
     */
    abstract val last: Long

    /**
     * Increment the offset
     */
    open fun incOffset(): Boolean {
        // Stepping is unbounded and always reports success; subclasses may override to refuse a
        // step.
        offset += 1
        return true
    }

    /**
     * Decrement the offset
     */
    open fun decOffset(): Boolean {
        offset -= 1
        return true
    }

    /**
     * Get a [Integer] offset value from [Date]
     */
    abstract fun getOffsetFromDate(date: Date): Int
}
