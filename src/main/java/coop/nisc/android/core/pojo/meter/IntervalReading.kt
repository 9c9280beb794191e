/*
 * Holds one aggregated meter usage interval (total, minimum, maximum, average, price, reading
 * count and quality flags) and converts it between three forms: a SQLite cursor row, an Android
 * Parcel, and the ReadingSummary and Read model. Readings come in from a cursor through
 * fromCursor, or from a ReadingSummary and Read through the secondary constructor. They go back
 * out through toReadingSummaries, which groups them into summaries, or through
 * getReadingToMeterIdMap, which groups them by meter. The column constants name the storage
 * table's fields that fromCursor reads. writeToParcel and CREATOR share a strict field order, so a
 * change to one must be made to the other.
 */
package coop.nisc.android.core.pojo.meter

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.reading.DataQualityCode
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate
import java.util.Calendar
import kotlinx.parcelize.parcelableCreator

/**
 * Because this is a data class, equality and hashing cover every primary constructor property,
 * including id. Two readings that match in every other field but have different ids are therefore
 * unequal. The last six properties have defaults, which fromCursor and the secondary constructor
 * rely on for the fields they leave unset.
 */
data class IntervalReading(
    val flowDirection: FlowDirection,
    val externalBaseId: String,
    val meterNumber: String,
    val meterChannel: Int,
    val serviceLocation: String,
    val start: Long,
    val end: Long,
    val total: Double,
    val min: Double,
    val max: Double,
    val avg: Double,
    val totalPrice: Double,
    val numReadings: Long,
    val viewType: ViewType,
    val timeStamp: Long,
    val unitsOfMeasure: UnitsOfMeasure,
    val revenueMonth: RevenueMonth?,
    val industry: Industry,
    val isEstimated: Boolean,
    val isEdited: Boolean,
    val rateScheduleRefType: String? = null,
    val rateScheduleName: String? = null,
    val color: String? = null,
    val parentMeterNumber: String = "",
    val meterSubType: MeterSubType? = null,
    val id: Long = 0
) : Parcelable {

    /**
     * Column names do not always match property names: meterNumber is stored as ami_meter_id,
     * externalBaseId as meter_location and total as veekwh. Queries must therefore use these
     * constants rather than the property names.
     */
    companion object {
        const val TABLE_NAME = "interval_reading_storage"
        /**
         * Resolves to interval_reading_storage_idx_1.
         */
        const val INDEX_1 = TABLE_NAME + "_idx_1"
        /**
         * BaseColumns._ID is the standard "_id" column that Android cursor adapters expect.
         */
        const val COLUMN_NAME_ID = BaseColumns._ID
        const val COLUMN_NAME_FLOW_DIRECTION = "flow_direction"
        const val COLUMN_NAME_METER_NUMBER = "ami_meter_id"
        const val COLUMN_NAME_CHANNEL = "meter_channel"
        const val COLUMN_NAME_EXTERNAL_BASE_ID = "meter_location"
        const val COLUMN_NAME_SERVICE_LOCATION = "service_location"
        const val COLUMN_NAME_START = "start_tm"
        const val COLUMN_NAME_END = "end_tm"
        const val COLUMN_NAME_VEEKWH = "veekwh"
        const val COLUMN_NAME_MIN_READ = "min_read"
        const val COLUMN_NAME_MAX_READ = "max_read"
        const val COLUMN_NAME_AVG_READ = "avg_read"
        const val COLUMN_NAME_TOTAL_PRICE = "total_price"
        const val COLUMN_NAME_NUM_READINGS = "num_readings"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
        const val COLUMN_NAME_VIEW_TYPE = "view_type"
        const val COLUMN_NAME_UNIT_OF_MEASURE = "unit_of_measure"
        const val COLUMN_NAME_REVENUE_MONTH = "revenue_month"
        const val COLUMN_NAME_INDUSTRY = "industry"
        const val COLUMN_NAME_IS_ESTIMATED = "is_estimated"
        const val COLUMN_NAME_IS_EDITED = "is_edited"
        const val COLUMN_NAME_RATE_SCHEDULE_REF_TYPE = "rate_schedule_ref_type"
        const val COLUMN_NAME_RATE_SCHEDULE_NAME = "rate_schedule_name"
        const val COLUMN_NAME_COLOR = "color"
        const val COLUMN_NAME_PARENT_METER_NUMBER = "parent_meter_id"
        const val COLUMN_NAME_METER_SUB_TYPE = "meter_sub_type"

        /**
         * A read counts as estimated when any of the six estimating quality codes listed below
         * appears in codeCounts with a count above zero. A null map, or a map holding only other
         * codes, yields false. Example: {DERIVED: 3} gives true, while {DERIVED: 0,
         * MANUALLY_EDITED: 2} gives false here but true from isEditedRead.
         */
        private fun isEstimatedRead(read: Read) =
            read.metrics.codeCounts?.keys?.any {
                when (it) {
                    DataQualityCode.ESTIMATED_WITH_REFERENCE_DAY,
                    DataQualityCode.ESTIMATED_WITH_LINEAR_INTERPOLATION,
                    DataQualityCode.DERIVED,
                    DataQualityCode.PROJECTED,
                    DataQualityCode.NORMALIZED_FOR_WEATHER,
                    DataQualityCode.OTHER -> {
                        // The Elvis operator binds tighter than the comparison, so this reads as
                        // (count ?: 0) > 0 and treats a missing count as zero.
                        read.metrics.codeCounts?.get(it) ?: 0L > 0
                    }
                    else -> {
                        false
                    }
                }
            } ?: false

        /**
         * True only when the MANUALLY_EDITED count is present and above zero; a null map or a
         * missing key gives false.
         */
        private fun isEditedRead(read: Read) =
            read.metrics.codeCounts?.get(DataQualityCode.MANUALLY_EDITED) ?: 0L > 0

        /**
         * Builds a reading from the cursor's current row, so the caller must have positioned the
         * cursor first. getColumnIndexOrThrow throws IllegalArgumentException if a column is
         * absent, and the enum valueOf calls throw on unknown stored names. View type is stored as
         * an int, and the boolean flags treat any value above zero as true. revenueMonth is always
         * non-null here and falls back to the server calendar when calendar is null. The rate
         * schedule, color, parent meter, sub type and id fields are not read and take their
         * constructor defaults.
         */
        fun fromCursor(cursor: Cursor, calendar: Calendar?) =
            IntervalReading(
                flowDirection = FlowDirection.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_FLOW_DIRECTION))),
                meterNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_METER_NUMBER)),
                externalBaseId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXTERNAL_BASE_ID)),
                meterChannel = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHANNEL)),
                serviceLocation = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION)),
                start = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_START)),
                end = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_END)),
                total = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_VEEKWH)),
                min = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_MIN_READ)),
                max = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_MAX_READ)),
                avg = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVG_READ)),
                totalPrice = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_TOTAL_PRICE)),
                numReadings = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_NUM_READINGS)),
                viewType = ViewType.getViewTypeForValue(
                    cursor.getInt(
                        cursor.getColumnIndexOrThrow(
                            COLUMN_NAME_VIEW_TYPE
                        )
                    )
                ),
                timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_TIMESTAMP)),
                unitsOfMeasure = UnitsOfMeasure.safeValueOf(
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            COLUMN_NAME_UNIT_OF_MEASURE
                        )
                    )
                ),
                revenueMonth = RevenueMonth(
                    cursor.getLong(
                        cursor.getColumnIndexOrThrow(
                            COLUMN_NAME_REVENUE_MONTH
                        )
                    ),
                    calendar ?: UtilDate.getServerCalendarInstance()
                ),
                industry = Industry.valueOf(
                    cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            COLUMN_NAME_INDUSTRY
                        )
                    )
                ),
                isEstimated = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_ESTIMATED)) > 0,
                isEdited = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_EDITED)) > 0
            )

        /**
         * Groups readings by a ReadingSummaryId built from meter, parent meter, direction, sub
         * type, industry, units, view type and rate type. It then emits one ReadingSummary per
         * distinct key, with one Read per reading. Summary order follows HashMap iteration, not
         * input order, while the reads inside a summary keep their input order. An empty list
         * yields an empty result.
         */
        fun toReadingSummaries(intervalReadings: List<IntervalReading>): ArrayList<ReadingSummary> {
            val readingSummaries = arrayListOf<ReadingSummary>()
            val readingSummaryIdMap = hashMapOf<ReadingSummaryId, ArrayList<IntervalReading>>()
            intervalReadings.forEach { intervalReading ->
                val rateTypeNameAndColor =
                    if (!intervalReading.rateScheduleRefType.isNullOrEmpty()) {
                        RateTypeNameAndColor(
                            intervalReading.rateScheduleRefType,
                            intervalReading.rateScheduleName,
                            intervalReading.color
                        )
                    } else {
                        null
                    }
                val id = ReadingSummaryId(
                    intervalReading.meterNumber,
                    intervalReading.parentMeterNumber,
                    intervalReading.flowDirection,
                    intervalReading.meterSubType,
                    intervalReading.industry,
                    intervalReading.unitsOfMeasure,
                    intervalReading.viewType,
                    rateTypeNameAndColor
                )
                // Creates the list the first time a key is seen, so the !! on the next line cannot
                // fail.
                readingSummaryIdMap[id] = readingSummaryIdMap[id] ?: arrayListOf()
                readingSummaryIdMap[id]!!.add(intervalReading)
            }
            readingSummaryIdMap.forEach { hashMapEntry ->
                val readingSummary = ReadingSummary(hashMapEntry.key).apply {
                    // color and rateScheduleName are taken from the first reading in the group.
                    // When no rate type was attached, readings with differing colors or names can
                    // share a group, and only the first one's values are kept.
                    color = hashMapEntry.value.firstOrNull()?.color
                    rateScheduleName = hashMapEntry.value.firstOrNull()?.rateScheduleName
                }
                hashMapEntry.value.forEach { intervalReading ->
                    val interval = Interval(
                        intervalReading.start,
                        intervalReading.end
                    )
                    val read =
                        Read().apply {
                            this.interval = interval
                            // A start of 0 marks the read as having no intervals.
                            hasIntervals = interval.start != 0L
                            metrics = ReadingMetrics().apply {
                                average = intervalReading.avg
                                total = intervalReading.total
                                minimum = intervalReading.min
                                maximum = intervalReading.max
                                totalPrice = intervalReading.totalPrice
                                numReadings = intervalReading.numReadings
                                // Only the estimated and edited flags are carried over;
                                // codeCounts, which isEstimatedRead inspects, is not set here.
                                estimated = intervalReading.isEstimated
                                edited = intervalReading.isEdited
                            }
                            revenueMonth = intervalReading.revenueMonth
                        }
                    readingSummary.addRead(read)
                }
                readingSummaries.add(readingSummary)
            }
            return readingSummaries
        }

        /**
         * Groups readings by their computed meterId, which leaves out flow direction, view type
         * and rate schedule. As a result, one meter's readings across those values share one list.
         * Because a new MeterId is built on every access, the grouping depends on MeterId's
         * equality and hashing.
         */
        fun getReadingToMeterIdMap(readings: List<IntervalReading>): HashMap<MeterId, ArrayList<IntervalReading>> {
            val hashMap = hashMapOf<MeterId, ArrayList<IntervalReading>>()
            readings.forEach {
                val meterId = it.meterId
                hashMap[meterId] = hashMap[meterId] ?: arrayListOf()
                hashMap[meterId]!!.add(it)
            }

            return hashMap
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IntervalReading> = object : Parcelable.Creator<IntervalReading> {
            // Reads fields in exactly the order writeToParcel writes them. Non-null strings are
            // read with !!, so a null in one of those slots throws NullPointerException. The
            // nullable revenueMonth and meterSubType are each preceded by an int flag, where 0
            // means null and nothing follows.
            override fun createFromParcel(parcel: Parcel): IntervalReading {
                return IntervalReading(
                    flowDirection = FlowDirection.valueOf(parcel.readString()!!),
                    externalBaseId = parcel.readString()!!,
                    meterNumber = parcel.readString()!!,
                    meterChannel = parcel.readInt(),
                    serviceLocation = parcel.readString()!!,
                    start = parcel.readLong(),
                    end = parcel.readLong(),
                    total = parcel.readDouble(),
                    min = parcel.readDouble(),
                    max = parcel.readDouble(),
                    avg = parcel.readDouble(),
                    totalPrice = parcel.readDouble(),
                    numReadings = parcel.readLong(),
                    viewType = ViewType.valueOf(parcel.readString()!!),
                    timeStamp = parcel.readLong(),
                    unitsOfMeasure = UnitsOfMeasure.valueOf(parcel.readString()!!),
                    revenueMonth = if (parcel.readInt() == 0) null else parcelableCreator<RevenueMonth>().createFromParcel(
                        parcel
                    ),
                    industry = Industry.valueOf(parcel.readString()!!),
                    isEstimated = parcel.readInt() != 0,
                    isEdited = parcel.readInt() != 0,
                    rateScheduleRefType = parcel.readString(),
                    rateScheduleName = parcel.readString(),
                    color = parcel.readString(),
                    parentMeterNumber = parcel.readString()!!,
                    meterSubType = if (parcel.readInt() == 0) null else MeterSubType.valueOf(parcel.readString()!!),
                    id = parcel.readLong()
                )
            }

            // Parcelable.Creator requires this for building typed arrays; every slot starts as
            // null.
            override fun newArray(size: Int): Array<IntervalReading?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds a reading from a summary and one of its reads. The caller supplies the time stamp,
     * view type, service location and external base id, which the summary does not carry. A null
     * flow direction falls back to FORWARD and a null parent meter number to an empty string. The
     * estimated and edited flags are derived from the read's quality code counts, and id keeps its
     * default of 0.
     */
    constructor(
        readingSummary: ReadingSummary,
        read: Read,
        timeStamp: Long,
        viewType: ViewType,
        serviceLocation: String,
        externalBaseId: String
    ) : this(
        flowDirection = readingSummary.flowDirection ?: FlowDirection.FORWARD,
        meterNumber = readingSummary.meterNumber,
        meterChannel = readingSummary.channel,
        externalBaseId = externalBaseId,
        serviceLocation = serviceLocation,
        start = read.interval.start,
        end = read.interval.end,
        total = read.metrics.total,
        min = read.metrics.minimum,
        max = read.metrics.maximum,
        avg = read.metrics.average,
        totalPrice = read.metrics.totalPrice,
        numReadings = read.metrics.numReadings,
        viewType = viewType,
        unitsOfMeasure = readingSummary.unitOfMeasure,
        timeStamp = timeStamp,
        revenueMonth = read.revenueMonth,
        industry = readingSummary.industry,
        isEstimated = isEstimatedRead(read),
        isEdited = isEditedRead(read),
        rateScheduleRefType = readingSummary.rateScheduleRefType,
        rateScheduleName = readingSummary.rateScheduleName,
        color = readingSummary.color,
        parentMeterNumber = readingSummary.parentMeterNumber ?: "",
        meterSubType = readingSummary.meterSubType
    )

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the format that CREATOR reads. Reordering, adding or removing a
     * field here without the same change there misaligns every later field. Enums are written by
     * name, so reading them back requires the same constant names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flowDirection.name)
        parcel.writeString(externalBaseId)
        parcel.writeString(meterNumber)
        parcel.writeInt(meterChannel)
        parcel.writeString(serviceLocation)
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeDouble(total)
        parcel.writeDouble(min)
        parcel.writeDouble(max)
        parcel.writeDouble(avg)
        parcel.writeDouble(totalPrice)
        parcel.writeLong(numReadings)
        parcel.writeString(viewType.name)
        parcel.writeLong(timeStamp)
        parcel.writeString(unitsOfMeasure.name)
        // The leading 1 or 0 tells createFromParcel whether a RevenueMonth body follows.
        if (revenueMonth == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            revenueMonth.writeToParcel(parcel, flags)
        }
        parcel.writeString(industry.name)
        parcel.writeInt(if (isEstimated) 1 else 0)
        parcel.writeInt(if (isEdited) 1 else 0)
        parcel.writeString(rateScheduleRefType)
        parcel.writeString(rateScheduleName)
        parcel.writeString(color)
        parcel.writeString(parentMeterNumber)
        // Uses the same flag scheme as revenueMonth, with the sub type itself written by enum
        // name.
        if (meterSubType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(meterSubType.name)
        }
        parcel.writeLong(id)
    }

    /**
     * Recomputed on each access, so every read returns a new object. The parent meter number is
     * wrapped in a one-element set even when it is empty.
     */
    val meterId: MeterId
        get() = MeterId(
            meterNumber,
            hashSetOf(parentMeterNumber),
            meterChannel,
            unitsOfMeasure,
            industry,
            externalBaseId,
            meterSubType
        )
}
