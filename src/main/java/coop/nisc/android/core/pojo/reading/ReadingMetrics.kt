/*
 * Carries one read's numbers and flags. The read-only properties expose the two flags under
 * is-names and merge them for callers that treat either one as a mark.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The values of one read: usage totals and their cost, and how many readings of each data quality
 * went into them.
 */
@Parcelize
data class ReadingMetrics(
    var average: Double = 0.0,
    var total: Double = 0.0,
    var minimum: Double = 0.0,
    var maximum: Double = 0.0,
    var totalPrice: Double = 0.0,
    var numReadings: Long = 0,
    var codeCounts: HashMap<DataQualityCode, Long>? = null,
    var estimated: Boolean = false,
    var edited: Boolean = false
) : Parcelable {

    val isEstimated: Boolean
        get() = estimated

    val isEdited: Boolean
        get() = edited

    /**
     * True when either flag is set, for example for an estimated read that was never edited.
     */
    val isEstimatedOrEdited: Boolean
        get() = estimated || edited
}
