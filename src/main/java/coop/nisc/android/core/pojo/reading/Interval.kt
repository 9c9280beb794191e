package coop.nisc.android.core.pojo.reading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The time span one read covers, as epoch milliseconds; a start of 0 marks a read with no real
 * interval.
 */
@Parcelize
data class Interval(
    var start: Long = 0,
    var end: Long = 0
) : Parcelable
