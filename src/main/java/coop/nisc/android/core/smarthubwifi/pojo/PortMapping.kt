/*
 * Parcels a port mapping that carries only its last update time, written and read back as a single
 * long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

// uxDataList is an untyped placeholder and is not written to the parcel.
class PortMapping(
    val lastUpdateTimeMs: Long
): Parcelable {
    /**
     * This is initialized to null with no setter, so every instance, whether newly built or
     * recreated from a parcel, holds null here.
     */
    val uxDataList: List<Any>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastUpdateTimeMs)
    }

    companion object CREATOR : Parcelable.Creator<PortMapping> {
        override fun createFromParcel(parcel: Parcel): PortMapping {
            return PortMapping(lastUpdateTimeMs = parcel.readLong())
        }

        override fun newArray(size: Int): Array<PortMapping?> {
            return arrayOfNulls(size)
        }
    }
}
