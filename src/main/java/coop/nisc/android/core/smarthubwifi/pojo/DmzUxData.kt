/*
 * Carries a DMZ enabled flag and an IP address string across a Parcel. The flag is written as an
 * int, where any nonzero value reads back as true, followed by the string. CREATOR rebuilds it
 * through the Parcel constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class DmzUxData(
    val enabled: Boolean,
    private val dmzIpAddr: String
) : Parcelable {
    private var alerts: Any? = null

    /**
     * The !! throws if the address string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(dmzIpAddr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DmzUxData> {
            override fun createFromParcel(parcel: Parcel): DmzUxData {
                return DmzUxData(parcel)
            }

            override fun newArray(size: Int): Array<DmzUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
