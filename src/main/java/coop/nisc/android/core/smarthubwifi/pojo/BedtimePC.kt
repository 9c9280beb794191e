/*
 * Holds a last-update time in milliseconds and an optional list of bedtime items. Both are copied
 * through a Parcel as a long, then a presence flag, then an item count, then each item.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class BedtimePC(
    var lastUpdateTimeMs: Long,
    var uxData: ArrayList<BedtimePCListItem>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null
        else {
            val arrayList = arrayListOf<BedtimePCListItem>()
            // The count written before the items says how many to read; for example, a count of 3
            // reads three items in turn from the same parcel.
            repeat(parcel.readInt()) {
                arrayList.add(BedtimePCListItem.CREATOR.createFromParcel(parcel))
            }
            arrayList
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lastUpdateTimeMs)
        uxData?.let {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows when to stop.
            parcel.writeInt(uxData!!.count())
            for (listItem in uxData!!) {
                listItem.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BedtimePC> {
        override fun createFromParcel(parcel: Parcel): BedtimePC {
            return BedtimePC(parcel)
        }

        override fun newArray(size: Int): Array<BedtimePC?> {
            return arrayOfNulls(size)
        }
    }
}
