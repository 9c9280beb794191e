/*
 * Parcels the dynamic DNS update time as a single Long, written by writeToParcel and read back by
 * the Parcel constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The dynamic DNS feature set of a CPE; only the time it was last updated is kept.
 */
class DynamicDns(
    val lastUpdateTimeMs: Long
) : Parcelable {
    /**
     * Reads the one Long that writeToParcel wrote; a property added later must be read here in the
     * order it is written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicDns> {
            override fun createFromParcel(parcel: Parcel): DynamicDns {
                return DynamicDns(parcel)
            }

            override fun newArray(size: Int): Array<DynamicDns?> {
                return arrayOfNulls(size)
            }
        }
    }
}
