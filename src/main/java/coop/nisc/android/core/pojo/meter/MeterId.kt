/*
 * Identifies a meter by its number, parent meters, channel, units, industry, external id and
 * subtype, and carries it across Android Parcel boundaries. Equality and hashing use only the
 * meter number and industry, and sorting uses the number alone.
 */
package coop.nisc.android.core.pojo.meter

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.util.EnhancedParcel
import coop.nisc.android.core.util.UtilString

class MeterId(
    val meterNumber: String,
    val parentMeterNumbers: HashSet<String> = HashSet(),
    val channel: Int,
    val unitsOfMeasure: UnitsOfMeasure,
    val industry: Industry,
    val externalBaseId: String = "",
    val meterSubType: MeterSubType? = null,
) : Parcelable, Comparable<MeterId> {

    constructor(meter: Meter) : this(
        meter.meterNumber,
        meter.parentMeterNumbers,
        meter.channel,
        meter.unitsOfMeasure,
        meter.industry,
        meter.externalBaseId,
        meter.meterSubType,
    )

    /**
     * Builds an id for an electric meter measured in KWH on channel 1, with no parent meters and
     * no subtype.
     */
    constructor(meterNumber: String, externalBaseId: String) : this(
        meterNumber,
        HashSet(),
        channel = 1,
        UnitsOfMeasure.KWH,
        Industry.ELECTRIC,
        externalBaseId,
        null,
    )

    /**
     * This order is the wire format, and createFromParcel reads the fields back in the same
     * sequence, so adding or moving a field on only one side corrupts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val ep = EnhancedParcel(parcel)
        parcel.writeString(meterNumber)
        parcel.writeSerializable(parentMeterNumbers)
        parcel.writeInt(channel)
        ep.writeEnum(unitsOfMeasure)
        ep.writeEnum(industry)
        parcel.writeString(externalBaseId)
        ep.writeEnum(meterSubType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Channel, units, parents and subtype are ignored, so two channels of the same meter number
     * and industry count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeterId) return false
        return UtilString.equals(meterNumber, other.meterNumber) &&
                industry == other.industry
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal ids share a hash: number hash
        // h and industry hash i give 31*(h+31)+i.
        var result = meterNumber.hashCode() + 31
        result = 31 * result + industry.hashCode()
        return result
    }

    override fun toString(): String {
        return meterNumber
    }

    /**
     * Ids with the same number but different industries compare as 0 here even though equals
     * treats them as different.
     */
    override fun compareTo(other: MeterId) = meterNumber.compareTo(other.meterNumber)

    companion object CREATOR : Parcelable.Creator<MeterId> {
        override fun createFromParcel(parcel: Parcel): MeterId {
            val ep = EnhancedParcel(parcel)
            // Missing strings become empty and a missing or non-HashSet parents value becomes an
            // empty set. Missing units or industry fall back to UNITS and ELECTRIC, and a missing
            // subtype stays null.
            return MeterId(
                meterNumber = parcel.readString() ?: "",
                parentMeterNumbers = (parcel.readSerializable() as? HashSet<String>)
                    ?: HashSet(),
                channel = parcel.readInt(),
                unitsOfMeasure = ep.readEnum(UnitsOfMeasure::class.java)
                    ?: UnitsOfMeasure.UNITS,
                industry = ep.readEnum(Industry::class.java) ?: Industry.ELECTRIC,
                externalBaseId = parcel.readString() ?: "",
                meterSubType = ep.readEnum(MeterSubType::class.java)
            )
        }

        override fun newArray(size: Int): Array<MeterId?> {
            return arrayOfNulls(size)
        }
    }
}
