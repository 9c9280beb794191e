/*
 * Parcels the enabled flag as an int, 1 for true and 0 for false; the creator treats any nonzero
 * int as true.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class UpnpUxData(
    val enabled: Boolean
) : Parcelable {

    /**
     * This field is public and writable but is not parcelled, so a copy from the creator has it
     * null.
     */
    var alerts: Any? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpnpUxData> {
            override fun createFromParcel(source: Parcel) = UpnpUxData(
                source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<UpnpUxData>(size)
        }
    }
}
