/*
 * Holds one additional user's login name, display name, suspension flag and two-factor flag, and
 * passes it between Android components as a Parcel. The fields are written and read back in one
 * fixed order, with each boolean stored as an int (1 or 0).
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable

data class AdditionalUser(
    val username: String = "",
    val name: String = "",
    val suspended: Boolean = false,
    var hasTwoFactor: Boolean = false
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any nonzero int becomes
     * true. The string reads use !!, so a null read here throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(name)
        parcel.writeInt(if (suspended) 1 else 0)
        parcel.writeInt(if (hasTwoFactor) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalUser> {
            override fun createFromParcel(parcel: Parcel): AdditionalUser = AdditionalUser(parcel)
            override fun newArray(size: Int): Array<AdditionalUser?> = arrayOfNulls(size)
        }
    }
}
