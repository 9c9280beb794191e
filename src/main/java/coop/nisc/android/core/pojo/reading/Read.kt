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
) : Parcelable
