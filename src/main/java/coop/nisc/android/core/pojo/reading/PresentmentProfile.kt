/*
 * Holds the per-meter display settings: three boolean flags plus optional ReadingType levels for
 * monthly, daily and actual readings. It is stored in the presentment_profiles table and passed
 * around as a Parcelable. fromCursor builds one from a database row. supportsViewType and
 * canGoDown read the three levels to decide which graph views apply and whether a finer view
 * exists below the current one. mergePresentmentProfiles folds another profile into this one in
 * place: it ORs the flags and keeps the larger-valued ReadingType for each level.
 */
package coop.nisc.android.core.pojo.reading

import android.database.Cursor
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PresentmentProfile(var amiMeterId: String,
                              var serviceLocation: String,
                              var substituteCumulativeInterpolatedForMissingIntervals: Boolean,
                              var useRawIntervalIfVeeIntervalMissing: Boolean,
                              var hasCumulative: Boolean,
                              var monthly: ReadingType?,
                              var daily: ReadingType?,
                              var actual: ReadingType?,
                              var id: Long = 0L) : Parcelable {
    /**
     * Builds a profile for just a meter id: all flags false, all levels null and id 0. Until
     * levels are set or merged in, supportsViewType and canGoDown return false for every view.
     */
    constructor(meterID: String) : this(
        meterID,
        "",
        false,
        false,
        false,
        null,
        null,
        null,
        0
    )
    /**
     * Copies field by field. A null argument gives empty strings, false flags, null levels and id
     * 0 rather than failing.
     */
    constructor(presentmentProfile: PresentmentProfile?) : this(
        (presentmentProfile?.amiMeterId ?: ""),
        (presentmentProfile?.serviceLocation ?: ""),
        (presentmentProfile?.substituteCumulativeInterpolatedForMissingIntervals ?: false),
        (presentmentProfile?.useRawIntervalIfVeeIntervalMissing ?: false),
        (presentmentProfile?.hasCumulative ?: false),
        presentmentProfile?.monthly,
        presentmentProfile?.daily,
        presentmentProfile?.actual,
        (presentmentProfile?.id ?: 0L)
    )

    /**
     * Sets only the flags and the monthly and daily levels. The meter id and location are empty,
     * actual is null and id is 0, so Day views and drilling below Month or Week are unsupported
     * until actual is filled in.
     */
    constructor(
        substituteCumulativeInterpolatedForMissingIntervals: Boolean,
        useRawIntervalIfVeeIntervalMissing: Boolean,
        hasCumulative: Boolean,
        monthly: ReadingType?,
        daily: ReadingType?
    ) : this(
        "",
        "",
        substituteCumulativeInterpolatedForMissingIntervals,
        useRawIntervalIfVeeIntervalMissing,
        hasCumulative,
        monthly,
        daily,
        null,
        0
    )

    /**
     * Looks one level finer than supportsViewType does for the same view: Year checks daily and
     * Month or Week check actual. Day and any other view return false, as does a null level.
     */
    fun canGoDown(viewType: ViewType): Boolean {
        return when (viewType) {
            ViewType.Year -> daily?.show() ?: false
            ViewType.Month, ViewType.Week -> actual?.show() ?: false
            else -> false
        }
    }

    /**
     * Maps each view to the level that feeds it: Year to monthly, Month and Week to daily, Day to
     * actual. A null level or an unlisted view yields false.
     */
    fun supportsViewType(viewType: ViewType): Boolean {
        return when (viewType) {
            ViewType.Year -> monthly?.show() ?: false
            ViewType.Month, ViewType.Week -> daily?.show() ?: false
            ViewType.Day -> actual?.show() ?: false
            else -> false
        }
    }

    /**
     * Mutates this instance. A null argument leaves it unchanged. The id, amiMeterId and
     * serviceLocation are never touched, so the merged profile keeps its own identity.
     */
    fun mergePresentmentProfiles(otherPresentmentProfile: PresentmentProfile?) {
        if (otherPresentmentProfile != null) {
            // A flag ends up true if either profile has it set, e.g. false merged with true gives
            // true. Merging can never turn a flag off.
            substituteCumulativeInterpolatedForMissingIntervals =
                substituteCumulativeInterpolatedForMissingIntervals || otherPresentmentProfile.substituteCumulativeInterpolatedForMissingIntervals
            useRawIntervalIfVeeIntervalMissing =
                useRawIntervalIfVeeIntervalMissing || otherPresentmentProfile.useRawIntervalIfVeeIntervalMissing
            hasCumulative =
                hasCumulative || otherPresentmentProfile.hasCumulative
            monthly = getGreaterReadingType(monthly, otherPresentmentProfile.monthly)
            daily = getGreaterReadingType(daily, otherPresentmentProfile.daily)
            actual = getGreaterReadingType(actual, otherPresentmentProfile.actual)
        }
    }

    /**
     * Never returns null. Two nulls become NEVER_SHOW, so after a non-null merge every level is
     * non-null. A single non-null side wins as-is. With two values, say 1 and 3, the result is
     * getReadingTypeByValue(3).
     */
    private fun getGreaterReadingType(readingType: ReadingType?, otherReadingType: ReadingType?): ReadingType {
        return when {
            readingType == null && otherReadingType == null -> ReadingType.NEVER_SHOW
            readingType != null && otherReadingType == null -> readingType
            readingType == null && otherReadingType != null -> otherReadingType
            else -> ReadingType.getReadingTypeByValue(Math.max(readingType!!.value, otherReadingType!!.value))
        }
    }

    companion object {
        const val TABLE_NAME = "presentment_profiles"

        const val COLUMN_NAME_AMI_METER_ID = "ami_meter_id"
        const val COLUMN_NAME_SERVICE_LOCATION_NUMBER = "serv_loc_nbr"
        const val COLUMN_NAME_SUBSTITUTE_CUMULATIVE_INTERPOLATED_FOR_MISSING_INTERVALS =
            "substitute_cumulative_interpolated_for_missing_intervals"
        const val COLUMN_NAME_USE_RAW_INTERVAL_IF_VEE_INTERVAL_MISSING =
            "use_raw_interval_if_vee_interval_missing"
        const val COLUMN_NAME_HAS_CUMULATIVE = "has_cumulative"
        const val COLUMN_NAME_MONTHLY = "monthly"
        const val COLUMN_NAME_DAILY = "daily"
        const val COLUMN_NAME_ACTUAL = "actual"
        const val COLUMN_NAME_ID = "_ID"

        /**
         * Every column must be present, or getColumnIndexOrThrow throws IllegalArgumentException.
         * Flag columns read as true only when the stored integer is above 0. Level integers go
         * through getReadingTypeByValue.
         */
        fun fromCursor(cursor: Cursor): PresentmentProfile {
            val amiMeterId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AMI_METER_ID))
            val serviceLocation = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION_NUMBER))
            val substituteCumulativeInterpolatedForMissingIntervals = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_SUBSTITUTE_CUMULATIVE_INTERPOLATED_FOR_MISSING_INTERVALS)) > 0
            val useRawIntervalIfVeeIntervalMissing = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_USE_RAW_INTERVAL_IF_VEE_INTERVAL_MISSING)) > 0
            val hasCumulative = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_HAS_CUMULATIVE)) > 0
            val monthly = ReadingType.getReadingTypeByValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_MONTHLY)))
            val daily = ReadingType.getReadingTypeByValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_DAILY)))
            val actual = ReadingType.getReadingTypeByValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACTUAL)))
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))
            return PresentmentProfile(
                amiMeterId,
                serviceLocation,
                substituteCumulativeInterpolatedForMissingIntervals,
                useRawIntervalIfVeeIntervalMissing,
                hasCumulative,
                monthly,
                daily,
                actual,
                id)
        }

        /**
         * A single shared instance with every flag true, monthly CUMULATIVE and the finer levels
         * SHOW_IF_INTERVALS_EXISTS. Its fields are var, so mutating it, for example by calling
         * mergePresentmentProfiles on it, changes it for every caller that holds it.
         */
        val MONTHLY_PROFILE = PresentmentProfile(
            "",
            "",
            true,
            true,
            true,
            ReadingType.CUMULATIVE,
            ReadingType.SHOW_IF_INTERVALS_EXISTS,
            ReadingType.SHOW_IF_INTERVALS_EXISTS)
    }
}
