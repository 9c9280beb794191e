/*
 * Pairs DMZ display data with a last-update time in milliseconds. It parcels them as the DmzUxData
 * payload followed by one long, and CREATOR rebuilds it through the Parcel constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class Dmz(
    val uxData: DmzUxData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    /**
     * Must read the nested DmzUxData before the long, mirroring writeToParcel, or both values
     * would be misread.
     */
    constructor(parcel: Parcel) : this(
        DmzUxData.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uxData.writeToParcel(parcel, flags)
        parcel.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dmz> {
            override fun createFromParcel(parcel: Parcel): Dmz {
                return Dmz(parcel)
            }

            override fun newArray(size: Int): Array<Dmz?> {
                return arrayOfNulls(size)
            }
        }
    }
}
