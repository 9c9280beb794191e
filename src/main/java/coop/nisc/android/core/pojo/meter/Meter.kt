/*
 * Holds one meter's identity, settings and related meters, and converts it between three forms: a
 * database row, a MeterId and an Android Parcel. The cursor readers fill only the scalar columns.
 * They leave sub type, parent numbers, presentment profile, MeterId and parent meters at their
 * defaults. The MeterId constructors copy identity fields but not service location or last read
 * time. Parcel transport is written by hand: writeToParcel and CREATOR must handle the same fields
 * in the same order, and nested parent meters go through both recursively.
 */
package coop.nisc.android.core.pojo.meter

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import kotlinx.parcelize.parcelableCreator

/**
 * Mutable data class whose equals, hashCode and copy cover every constructor property, including
 * the nested parentMeters list, so two Meters are equal only when their parent meter lists are
 * equal too.
 */
data class Meter(
        /**
         * The meter's channel
         */
        var channel: Int = 1,

        /**
         * The units of measure for this Meter
         */
        var unitsOfMeasure: UnitsOfMeasure = UnitsOfMeasure.UNITS,

        /**
         * The industry for this Meter
         */
        var industry: Industry = Industry.ELECTRIC,

        /**
         * The service location associated with this Meter
         */
        var serviceLocation: String = "",

        /**
         * An ID from the back office software used to ID this meter
         */
        var externalBaseId: String = "",

        var meterSubType: MeterSubType? = null,

        /**
         * Is this a Net Meter
         */
        var isNet: Boolean = false,

        var isTou: Boolean = false,

        /**
         * The most recent read from this meter
         */
        var lastReadDT: Long = 0,

        var parentMeterNumbers: HashSet<String> = HashSet(),

        /**
         * The Presentment Profile assigned to this meter by the backoffice.
         */
        var presentmentProfile: PresentmentProfile? = null,

        /**
         * The MeterId this Meter was built from, if any
         */
        var meterId: MeterId? = null,

        ////////////////////////////
        /// RMPs
        ////////////////////////////

        /**
        If this Meter is a Receiver Meter Pair
        this will contain all Meters that report
        to these parent Meters.
         */
        var parentMeters: ArrayList<Meter> = ArrayList(),

        var meterNumber: String
) : Parcelable {
    /**
     * Uses an empty meter number and every other default, so channel is 1, the industry is
     * ELECTRIC and parentMeters starts empty.
     */
    constructor() : this(meterNumber = "")

    /**
     * Copies identity fields from the MeterId and keeps the MeterId itself; serviceLocation,
     * lastReadDT and presentmentProfile are not taken from it and stay at their defaults.
     */
    constructor(
            meterId: MeterId,
            isNet: Boolean,
            isTou: Boolean,
            parentMeters: ArrayList<Meter>
    ) : this(
            channel = meterId.channel,
            unitsOfMeasure = meterId.unitsOfMeasure,
            industry = meterId.industry,
            externalBaseId = meterId.externalBaseId,
            meterSubType = meterId.meterSubType,
            isNet = isNet,
            isTou = isTou,
            parentMeterNumbers =  meterId.parentMeterNumbers,
            meterNumber = meterId.meterNumber,
            meterId = meterId,
            parentMeters = parentMeters
    )

    /**
     * Same mapping as the four-argument constructor, but isNet and isTou stay false and
     * parentMeters stays empty.
     */
    constructor(meterId: MeterId) : this(
            channel = meterId.channel,
            unitsOfMeasure = meterId.unitsOfMeasure,
            industry = meterId.industry,
            externalBaseId = meterId.externalBaseId,
            meterSubType = meterId.meterSubType,
            parentMeterNumbers = meterId.parentMeterNumbers,
            meterNumber = meterId.meterNumber,
            meterId = meterId
    )

    companion object {

        // Table and column names used by the cursor readers below; if a query lacks one of these
        // columns, getColumnIndexOrThrow throws IllegalArgumentException.
        const val TABLE_NAME = "meters"

        const val COLUMN_NAME_CHANNEL = "meter_channel"
        const val COLUMN_NAME_UNITS_OF_MEASURE = "units_of_measure"
        const val COLUMN_NAME_INDUSTRY = "industry"
        const val COLUMN_NAME_SERVICE_LOCATION_NUM = "service_location_number"
        // The meter number is stored under ami_meter_id, so queries must select that name for
        // meterNumber to be read.
        const val COLUMN_NAME_METER_NUMBER = "ami_meter_id"
        const val COLUMN_NAME_EXTERNAL_BASE_ID = "external_base_id"
        const val COLUMN_NAME_METER_SUB_TYPE = "meter_sub_type"
        const val COLUMN_NAME_IS_NET = "is_net"
        const val COLUMN_NAME_IS_TOU = "is_tou"
        const val COLUMN_NAME_LAST_READ_DT = "last_read_dt"
        const val COLUMN_NAME_PARENT_METER_NUMBER = "parent_meter_number"

        // Builds a Meter from the row the cursor is already positioned on; nothing here moves the
        // cursor.
        fun fromCursor(cursor: Cursor): Meter {
            val cursorHelper = EnhancedCursor.from(cursor)

            val channel: Int = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHANNEL))
            val unitsOfMeasure: UnitsOfMeasure = UnitsOfMeasure.safeValueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_UNITS_OF_MEASURE)))
            // Industry uses plain valueOf, which throws IllegalArgumentException when the stored
            // name matches no Industry constant.
            val industry: Industry = Industry.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INDUSTRY)))
            // A NULL service location or external id becomes an empty string, the same as the
            // property default.
            val serviceLocation: String = cursorHelper.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION_NUM)) ?: ""
            val externalBaseId: String = cursorHelper.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXTERNAL_BASE_ID)) ?: ""
            // Flags are stored as integers and any value above 0 means true, so 1 gives true while
            // 0 or a negative value gives false.
            val isNet: Boolean = cursorHelper.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_NET)) > 0
            val isTou: Boolean = cursorHelper.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_TOU)) > 0
            // A NULL last read time becomes 0, matching the default of a Meter built without one.
            val lastReadDT: Long = cursorHelper.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_READ_DT)) ?: 0
            val meterNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_METER_NUMBER))

            return Meter(
                    channel = channel,
                    unitsOfMeasure = unitsOfMeasure,

                    industry = industry,
                    serviceLocation = serviceLocation,
                    externalBaseId = externalBaseId,
                    isNet = isNet,
                    isTou = isTou,
                    lastReadDT = lastReadDT,
                    meterNumber = meterNumber
            )
        }

        // Reads the same columns as fromCursor except is_tou, which is never read, so isTou is
        // always false here.
        fun fromPreRoomCursor(cursor: Cursor): Meter {
            val cursorHelper = EnhancedCursor.from(cursor)

            val channel: Int = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHANNEL))
            val unitsOfMeasure: UnitsOfMeasure = UnitsOfMeasure.safeValueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_UNITS_OF_MEASURE)))
            val industry: Industry = Industry.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INDUSTRY)))
            val serviceLocation: String = cursorHelper.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION_NUM)) ?: ""
            val externalBaseId: String = cursorHelper.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXTERNAL_BASE_ID)) ?: ""
            val isNet: Boolean = cursorHelper.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_NET)) > 0
            val lastReadDT: Long = cursorHelper.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_READ_DT)) ?: 0
            val meterNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_METER_NUMBER))

            return Meter(
                    channel = channel,
                    unitsOfMeasure = unitsOfMeasure,
                    industry = industry,
                    serviceLocation = serviceLocation,
                    externalBaseId = externalBaseId,
                    isNet = isNet,
                    lastReadDT = lastReadDT,
                    meterNumber = meterNumber
            )
        }

        // Kotlin evaluates the named arguments below in the order they are written, so that order
        // is the parcel format; it must match writeToParcel exactly, and moving one line shifts
        // every later read.
        @JvmField
        val CREATOR: Parcelable.Creator<Meter> = object : Parcelable.Creator<Meter> {
            // A 0 or 1 flag comes before the optional sub type and presentment profile, and each
            // collection is a count followed by its items. Parent meters are rebuilt by calling
            // this CREATOR recursively, so a count of 2 is followed by two complete Meters before
            // the final meter number.
            override fun createFromParcel(parcel: Parcel) = Meter(
                    channel = parcel.readInt(),
                    unitsOfMeasure = UnitsOfMeasure.valueOf(parcel.readString()),

                    industry = Industry.valueOf(parcel.readString()),
                    serviceLocation = parcel.readString(),
                    externalBaseId = parcel.readString(),
                    meterSubType = if (parcel.readInt() == 0) null else MeterSubType.valueOf(parcel.readString()),
                    isNet = parcel.readInt() != 0,
                    isTou = parcel.readInt() != 0,
                    lastReadDT = parcel.readLong(),
                    parentMeterNumbers = {
                        val size = parcel.readInt()
                        val set = HashSet<String>(size)
                        for (i in 0 until size) set.add(parcel.readString())
                        set
                    }(),
                    presentmentProfile = if (parcel.readInt() == 0) null else parcelableCreator<PresentmentProfile>().createFromParcel(parcel),
                    meterId = parcel.readParcelable(Meter::class.java.classLoader),
                    parentMeters = {
                        val size = parcel.readInt()
                        val list = ArrayList<Meter>(size)
                        for (i in 0 until size) list.add(Meter.CREATOR.createFromParcel(parcel))
                        list
                    }(),
                    meterNumber = parcel.readString()
            )

            // Slots start as null.
            override fun newArray(size: Int): Array<Meter?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns true exactly when parentMeters is empty, so every Meter produced by the cursor
     * readers returns true.
     */
    fun isParentMeter(): Boolean {
        return parentMeters.isEmpty()
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order CREATOR reads them; an added field needs a matching read at the
     * same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(channel)
        dest.writeString(unitsOfMeasure.name)
        dest.writeString(industry.name)
        dest.writeString(serviceLocation)
        dest.writeString(externalBaseId)
        // Writes 0 when there is no sub type, or 1 followed by the constant's name, so the reader
        // knows whether a string follows.
        when (meterSubType) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(meterSubType?.name)
            }
        }
        dest.writeInt(if (isNet) 1 else 0)
        dest.writeInt(if (isTou) 1 else 0)
        dest.writeLong(lastReadDT)
        // The count comes first so the reader can size the set; HashSet iteration order can vary,
        // but the set read back holds the same strings.
        dest.writeInt(parentMeterNumbers.size)
        parentMeterNumbers.forEach { dest.writeString(it) }
        // Uses the same 0/1 flag as the sub type; the profile writes its fields inline rather than
        // through writeParcelable, which matches the parcelableCreator call that reads it.
        when (presentmentProfile) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                presentmentProfile?.writeToParcel(dest, flags)
            }
        }
        // writeParcelable stores the class name along with the object, which is why the reader
        // passes a class loader; a null meterId is written and read back as null.
        dest.writeParcelable(meterId, flags)
        // Each parent meter is written in full, including its own parent meters, so parcel size
        // grows with the whole tree.
        dest.writeInt(parentMeters.size)
        parentMeters.forEach { meter ->
            meter.writeToParcel(dest, flags)
        }
        // The meter number is written last, and CREATOR reads it last to match.
        dest.writeString(meterNumber)
    }
}
