/*
 * Holds one meter's reading summary for a consumer account and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every property in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any added, removed or
 * reordered property must be changed in both places together. Nullable Long and Boolean values are
 * written as a presence flag followed by the value, while BigDecimal values go through Java
 * serialization. The companion object also holds string constants naming a table and its columns.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Every property is a mutable var with a default, so an instance can be built empty and filled in
 * later. The BigDecimal defaults are zero with scale 2 (0.00). BigDecimal.equals compares scale,
 * so the generated equals treats 0.00 and 0 as different values.
 */
data class ConsumerReadMeterSummary(
    var userId: String = "",
    var accountNumber: Long = 0L,
    var provider: String = "",
    var meter: String = "",
    var meterPosition: Long = 0L,
    var registerSet: Long = 0L,
    var readingNumber: Long = 0L,
    var presentReadingDate: Long? = null,
    var presentReadingCode: String = "",
    var presentMeterReading: Long? = null,
    var previousReadingDate: Long? = null,
    var previousReadingCode: String = "",
    var previousMeterReading: Long = 0L,
    var unprocessedMeterReading: Long? = null,
    var unprocessedReadingDate: Long? = null,
    var transactionId: Long? = null,
    var meterDials: Long = 0L,
    var meterDialLimit: Long = 0L,
    var meterMultiplier: BigDecimal = BigDecimal.valueOf(0).setScale(2, RoundingMode.HALF_UP),
    var performHighLowCheck: Boolean? = null,
    var highPercentage: BigDecimal = BigDecimal.valueOf(0).setScale(2, RoundingMode.HALF_UP),
    var lowPercentage: BigDecimal = BigDecimal.valueOf(0).setScale(2, RoundingMode.HALF_UP),
    var minUsage: BigDecimal = BigDecimal.valueOf(0).setScale(2, RoundingMode.HALF_UP),
    var averageUsage: BigDecimal? = null,
    var usage3MonthsAgo: BigDecimal? = null,
    var usage12MonthsAgo: BigDecimal? = null,
    var serviceLocation: Long = 0L,
    var serviceLocationAddress: String = "",
    var serviceLocationDescription: String? = null,
    var providerDescription: String = "",
    var id: Long = 0L,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(userId)
            writeLong(accountNumber)
            writeString(provider)
            writeString(meter)
            writeLong(meterPosition)
            writeLong(registerSet)
            writeLong(readingNumber)
            // Nullable longs use a flag: 1 followed by the long when present, or 0 alone when
            // null. For example, a null presentReadingDate writes only the int 0, and
            // createFromParcel reads that 0 and skips reading a long.
            presentReadingDate?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            writeString(presentReadingCode)
            presentMeterReading?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            previousReadingDate?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            writeString(previousReadingCode)
            writeLong(previousMeterReading)
            unprocessedMeterReading?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            unprocessedReadingDate?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            transactionId?.run {
                writeInt(1)
                writeLong(this)
            } ?: run {
                writeInt(0)
            }
            writeLong(meterDials)
            writeLong(meterDialLimit)
            // Serialization keeps both the unscaled value and the scale, so 12.50 comes back as
            // 12.50 rather than 12.5.
            writeSerializable(meterMultiplier)
            // Nullable Boolean takes two ints: null writes 0; true writes 1, 1; false writes 1, 0.
            // The reader maps a nonzero second int to true.
            performHighLowCheck?.run {
                writeInt(1)
                writeInt((if (this) 1 else 0))
            } ?: run {
                writeInt(0)
            }
            writeSerializable(highPercentage)
            writeSerializable(lowPercentage)
            writeSerializable(minUsage)
            // These three may be null. writeSerializable writes a null marker in that case, and
            // readSerializable then returns null, which the nullable cast accepts.
            writeSerializable(averageUsage)
            writeSerializable(usage3MonthsAgo)
            writeSerializable(usage12MonthsAgo)
            writeLong(serviceLocation)
            writeString(serviceLocationAddress)
            // This is the only nullable String. writeString accepts null here, and the reader
            // keeps readString's result without the !! used for the other strings.
            writeString(serviceLocationDescription)
            writeString(providerDescription)
            // id is written last and read last. Writer and reader must stay in step, because a
            // parcel carries no field names.
            writeLong(id)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ConsumerReadMeterSummary> = object : Parcelable.Creator<ConsumerReadMeterSummary> {
            // Kotlin evaluates named arguments in the order they are written, so this list acts as
            // the read sequence and must match writeToParcel step by step. The !! on strings and
            // the non-null BigDecimal casts throw if the parcel holds null at those positions.
            override fun createFromParcel(parcel: Parcel): ConsumerReadMeterSummary {
                return ConsumerReadMeterSummary(
                    userId = parcel.readString()!!,
                    accountNumber = parcel.readLong(),
                    provider = parcel.readString()!!,
                    meter = parcel.readString()!!,
                    meterPosition = parcel.readLong(),
                    registerSet = parcel.readLong(),
                    readingNumber = parcel.readLong(),
                    presentReadingDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                    presentReadingCode = parcel.readString()!!,
                    presentMeterReading = if (parcel.readInt() == 0) null else parcel.readLong(),
                    previousReadingDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                    previousReadingCode = parcel.readString()!!,
                    previousMeterReading = parcel.readLong(),
                    unprocessedMeterReading = if (parcel.readInt() == 0) null else parcel.readLong(),
                    unprocessedReadingDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                    transactionId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    meterDials = parcel.readLong(),
                    meterDialLimit = parcel.readLong(),
                    meterMultiplier = parcel.readSerializable() as BigDecimal,
                    performHighLowCheck = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    highPercentage = parcel.readSerializable() as BigDecimal,
                    lowPercentage = parcel.readSerializable() as BigDecimal,
                    minUsage = parcel.readSerializable() as BigDecimal,
                    averageUsage = parcel.readSerializable() as BigDecimal?,
                    usage3MonthsAgo = parcel.readSerializable() as BigDecimal?,
                    usage12MonthsAgo = parcel.readSerializable() as BigDecimal?,
                    serviceLocation = parcel.readLong(),
                    serviceLocationAddress = parcel.readString()!!,
                    serviceLocationDescription = parcel.readString(),
                    providerDescription = parcel.readString()!!,
                    id = parcel.readLong(),
                )
            }

            // Returns an array filled with nulls that the framework fills in when it unparcels
            // arrays of this type.
            override fun newArray(size: Int): Array<ConsumerReadMeterSummary?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * These are plain string names for a table and its columns. Each column name is the
         * snake_case form of a property, apart from the differences listed below.
         */
        const val TABLE_NAME: String = "consumer_read_meter"
        /**
         * The key column is named "_id", which Android cursor adapters require, and it corresponds
         * to the id property.
         */
        const val COLUMN_NAME_ID: String = "_id"
        const val COLUMN_NAME_ACCOUNT_NUMBER: String = "account_number"
        const val COLUMN_NAME_AVERAGE_USAGE: String = "average_usage"
        const val COLUMN_NAME_HIGH_PERCENTAGE: String = "high_percentage"
        const val COLUMN_NAME_LOW_PERCENTAGE: String = "low_percentage"
        const val COLUMN_NAME_METER_DIALS: String = "meter_dials"
        const val COLUMN_NAME_METER_DIAL_LIMIT: String = "meter_dial_limit"
        const val COLUMN_NAME_METER: String = "meter"
        const val COLUMN_NAME_METER_MULTIPLIER: String = "meter_multiplier"
        const val COLUMN_NAME_METER_POSITION: String = "meter_position"
        const val COLUMN_NAME_MIN_USAGE: String = "min_usage"
        /**
         * The column text is spelled "hi_low" while the property is performHighLowCheck. Queries
         * must use this exact string.
         */
        const val COLUMN_NAME_PERFORM_HI_LOW_CHECK: String = "perform_hi_low_check"
        const val COLUMN_NAME_PRESENT_READING_DATE: String = "present_reading_date"
        const val COLUMN_NAME_PRESENT_READING_CODE: String = "present_reading_code"
        const val COLUMN_NAME_PRESENT_METER_READING: String = "present_meter_reading"
        const val COLUMN_NAME_PREVIOUS_READING_DATE: String = "previous_reading_date"
        const val COLUMN_NAME_PREVIOUS_READING_CODE: String = "previous_reading_code"
        const val COLUMN_NAME_PREVIOUS_METER_READING: String = "previous_meter_reading"
        const val COLUMN_NAME_PROVIDER: String = "provider"
        const val COLUMN_NAME_PROVIDER_DESCRIPTION: String = "provider_description"
        const val COLUMN_NAME_READING_NUMBER: String = "reading_number"
        const val COLUMN_NAME_REGISTER_SET: String = "register_set"
        const val COLUMN_NAME_TRANSACTION_ID: String = "transaction_id"
        const val COLUMN_NAME_UNPROCESSED_READING_DATE: String = "unprocessed_reading_date"
        const val COLUMN_NAME_UNPROCESSED_METER_READING: String = "unprocessed_meter_reading"
        /**
         * The column names spell out "three" and "twelve" where the properties use digits.
         */
        const val COLUMN_NAME_USAGE_THREE_MONTHS_AGO: String = "usage_three_months_ago"
        const val COLUMN_NAME_USAGE_TWELVE_MONTHS_AGO: String = "usage_twelve_months_ago"
        const val COLUMN_NAME_SERVICE_LOCATION: String = "service_location"
        const val COLUMN_NAME_SERVICE_LOCATION_ADDRESS: String = "service_location_address"
        /**
         * This column may hold null to match the nullable serviceLocationDescription property. No
         * constants are declared for userId.
         */
        const val COLUMN_NAME_SERVICE_LOCATION_DESCRIPTION: String = "service_location_description"

    }

}
