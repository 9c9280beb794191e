/*
 * Records a MAC address and whether the pause succeeded, with an empty address and false as
 * defaults.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PauseStatus(
    var macAddr: String = "",
    var successful: Boolean = false) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(macAddr)
        // The Boolean is stored as an int, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if(successful) 1 else 0)
    }

    class Creator : Parcelable.Creator<PauseStatus> {
        override fun createFromParcel(parcel: Parcel) =
            PauseStatus(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<PauseStatus?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PauseStatus> = Creator()
    }
}
