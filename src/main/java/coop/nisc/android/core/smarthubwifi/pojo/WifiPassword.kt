/*
 * Holds two access strings and round-trips them through a Parcel, writing accessControl and then
 * acsRoleName, and reading them back in that order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class WifiPassword(
    var accessControl: String = "",
    var acsRoleName: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessControl)
        parcel.writeString(acsRoleName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WifiPassword> {
        override fun createFromParcel(parcel: Parcel): WifiPassword {
            // Each !! throws if a null string is read back, so both values must be non-null when
            // written.
            return WifiPassword(
                accessControl = parcel.readString()!!,
                acsRoleName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WifiPassword?> {
            return arrayOfNulls(size)
        }
    }
}
