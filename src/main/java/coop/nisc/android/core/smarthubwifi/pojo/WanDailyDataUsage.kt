/*
 * Parcels a list of per-day WAN usage records together with a fetch time in milliseconds. The list
 * is written as a count followed by each record in turn, and the timestamp comes last.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WanDailyDataUsage(val uxDataList: List<WanDailyDataUsageUxData>,
                        val lastUpdateTimeMs: Long): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many records to read; with two records the
        // parcel holds 2, both records, then the long, and an empty list writes just 0 before the
        // long.
        dest.writeInt(uxDataList.size)
        for (uxData in uxDataList) {
            uxData.writeToParcel(dest, flags)
        }
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WanDailyDataUsage> = object : Parcelable.Creator<WanDailyDataUsage> {
            override fun createFromParcel(parcel: Parcel): WanDailyDataUsage {
                // The list is presized to the count, and the loop must consume exactly that many
                // records before the long can be read.
                val uxDataListSize = parcel.readInt()
                val uxDataList: MutableList<WanDailyDataUsageUxData> = ArrayList(uxDataListSize)
                for (i in 0 until uxDataListSize) {
                    uxDataList.add(WanDailyDataUsageUxData.CREATOR.createFromParcel(parcel))
                }
                return WanDailyDataUsage(uxDataList,
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<WanDailyDataUsage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
