/*
 * Holds the last update time of a reserved IP list and passes it through a Parcel as a single
 * long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class ReservedIps(
        val lastUpdateTimeMs: Long) : Parcelable {
    var uxDataList: List<Any>? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastUpdateTimeMs)
    }

    class Creator : Parcelable.Creator<ReservedIps> {
        override fun createFromParcel(source: Parcel): ReservedIps {
            // Reads back the one long that writeToParcel writes, so the two must stay in step.
            return ReservedIps(source.readLong())
        }

        override fun newArray(size: Int): Array<ReservedIps?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservedIps> = Creator()
    }
}
