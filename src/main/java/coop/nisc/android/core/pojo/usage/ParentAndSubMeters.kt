/*
 * Carries two sets of Meter objects, parent meters and sub-meters, through a Parcel. writeToParcel
 * writes each set as a count followed by each meter's own parcel data. Creator reads them back in
 * the same order into LinkedHashSets, so the written iteration order is kept.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.meter.Meter

data class ParentAndSubMeters(
    val parentMeters: MutableSet<Meter>,
    val subMeters: MutableSet<Meter>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many Meter records to consume before it
        // reaches the subMeters count.
        dest.writeInt(parentMeters.size)
        parentMeters.forEach { meter ->
            meter.writeToParcel(dest, flags)
        }
        dest.writeInt(subMeters.size)
        subMeters.forEach { meter ->
            meter.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ParentAndSubMeters> {
        override fun createFromParcel(parcel: Parcel): ParentAndSubMeters {
            val parentSize = parcel.readInt()
            // The set is presized from the count. A meter equal to one already added is dropped,
            // so the set can end smaller than parentSize, yet every record is still consumed from
            // the parcel.
            val parentMeters = LinkedHashSet<Meter>(parentSize)
            repeat(parentSize) {
                parentMeters.add(Meter.CREATOR.createFromParcel(parcel))
            }
            val subSize = parcel.readInt()
            val subMeters = LinkedHashSet<Meter>(subSize)
            repeat(subSize) {
                subMeters.add(Meter.CREATOR.createFromParcel(parcel))
            }
            return ParentAndSubMeters(parentMeters, subMeters)
        }

        override fun newArray(size: Int) = arrayOfNulls<ParentAndSubMeters>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentAndSubMeters> = Creator()
    }
}
