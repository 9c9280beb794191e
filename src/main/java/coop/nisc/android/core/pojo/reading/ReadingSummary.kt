/*
 * Holds one summary's identity fields and its list of reads, and parcels itself by hand rather
 * than through Parcelize. The id constructor copies identity from stored readings and leaves
 * channel at 0, profile null and reads empty; reads then arrive one at a time through addRead.
 * writeToParcel and CREATOR must list the fields in the same order, because a parcel carries no
 * field names and one misplaced read shifts every later one.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.meter.MeterSubType
import coop.nisc.android.core.pojo.meter.ReadingSummaryId

/**
 * The reads of one meter channel for one flow direction (and, for time of use, one rate type),
 * as the server sends them inside a meter location's readings.
 */
data class ReadingSummary(
    var meterNumber: String = "",
    var parentMeterNumber: String? = null,
    var channel: Int = 0,
    var flowDirection: FlowDirection? = null,
    var meterSubType: MeterSubType? = null,
    var industry: Industry = Industry.ELECTRIC,
    var unitOfMeasure: UnitsOfMeasure = UnitsOfMeasure.KWH,
    var rateScheduleRefType: String? = null,
    var rateScheduleName: String? = null,
    var color: String? = null,
    var profile: PresentmentProfile? = null,
    var reads: ArrayList<Read> = arrayListOf()
) : Parcelable {

    /**
     * An empty summary carrying the identity of stored readings; reads are added with [addRead].
     */
    constructor(id: ReadingSummaryId) : this(
        meterNumber = id.meterNumber,
        parentMeterNumber = id.parentMeterNumber,
        flowDirection = id.flowDirection,
        meterSubType = id.meterSubType,
        industry = id.industry,
        unitOfMeasure = id.unitsOfMeasure,
        rateScheduleRefType = id.rateTypeNameAndColor?.rateType,
        rateScheduleName = id.rateTypeNameAndColor?.rateName,
        color = id.rateTypeNameAndColor?.color
    )

    /**
     * The parent meter number as the one-entry set a MeterId holds; a summary without a parent
     * gives the empty string, as stored interval readings do.
     */
    val parentMeterNumberAsSet: HashSet<String>
        get() = hashSetOf(parentMeterNumber ?: "")

    /**
     * Appends at the end with no check for duplicates or order, so the list keeps arrival order.
     */
    fun addRead(read: Read) {
        reads.add(read)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    // CREATOR reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(meterNumber)
        dest.writeString(parentMeterNumber)
        dest.writeInt(channel)
        // Nullable enums go as their name or null, and CREATOR maps null back to null and any
        // other string through valueOf.
        dest.writeString(flowDirection?.name)
        dest.writeString(meterSubType?.name)
        // industry and unitOfMeasure are non-null, so their names are always written, and CREATOR
        // reads them with !!.
        dest.writeString(industry.name)
        dest.writeString(unitOfMeasure.name)
        dest.writeString(rateScheduleRefType)
        dest.writeString(rateScheduleName)
        dest.writeString(color)
        // writeParcelable records the profile's class with it, so the reader needs
        // PresentmentProfile's class loader to rebuild it. A null profile comes back null.
        dest.writeParcelable(profile, flags)
        // The list is written with its size first. An empty list comes back empty.
        dest.writeParcelableList(reads, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadingSummary> = object : Parcelable.Creator<ReadingSummary> {
            // meterNumber is non-null, so readString()!! throws if a null ever sits at the first
            // position.
            override fun createFromParcel(source: Parcel): ReadingSummary {
                // Kotlin evaluates named arguments in the order they are written, so these lines
                // must stay in writeToParcel's order; reordering them would read values into the
                // wrong fields.
                return ReadingSummary(
                    meterNumber = source.readString()!!,
                    parentMeterNumber = source.readString(),
                    channel = source.readInt(),
                    flowDirection = source.readString()?.let { FlowDirection.valueOf(it) },
                    meterSubType = source.readString()?.let { MeterSubType.valueOf(it) },
                    industry = Industry.valueOf(source.readString()!!),
                    unitOfMeasure = UnitsOfMeasure.valueOf(source.readString()!!),
                    rateScheduleRefType = source.readString(),
                    rateScheduleName = source.readString(),
                    color = source.readString(),
                    profile = source.readParcelable(PresentmentProfile::class.java.classLoader),
                    reads = arrayListOf<Read>().also {
                        // Fills the fresh list from the parcel, and also() hands that same list to
                        // reads.
                        source.readParcelableList(it, Read::class.java.classLoader)
                    }
                )
            }

            // Slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<ReadingSummary?> = arrayOfNulls(size)
        }
    }
}
