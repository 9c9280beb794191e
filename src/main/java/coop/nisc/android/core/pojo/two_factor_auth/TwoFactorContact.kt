/*
 * Pairs a contact value with its two-factor method and parcels both as strings, writing the method
 * as its enum constant name.
 */
package coop.nisc.android.core.pojo.two_factor_auth

import android.os.Parcel
import android.os.Parcelable

data class TwoFactorContact(
    val contactInfo: String,
    val contactType: TwoFactorMethod
) : Parcelable {

    /**
     * valueOf needs the exact constant name, such as "TEXT"; an unknown name throws instead of
     * falling back to NULL.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TwoFactorMethod.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactInfo)
        parcel.writeString(contactType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwoFactorContact> {
        override fun createFromParcel(parcel: Parcel): TwoFactorContact {
            return TwoFactorContact(parcel)
        }

        override fun newArray(size: Int): Array<TwoFactorContact?> {
            return arrayOfNulls(size)
        }
    }
}
