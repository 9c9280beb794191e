/*
 * Carries the credentials and two-factor choices of one login attempt and flattens them into an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds instances from that stream.
 */
package coop.nisc.android.core.pojo.two_factor_auth

import android.os.Parcel
import android.os.Parcelable

class AuthenticationRequest(
    var username: String?,
    var password: String?,
    var encryptedPassword: String?,
    var twoFactorCode: String,
    val rememberMe: Boolean = false,
    var rememberTwoFactorAuth: Boolean = false,
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order; a null twoFactorCode in the parcel throws here, and
     * each flag reads as true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(encryptedPassword)
        parcel.writeString(twoFactorCode)
        parcel.writeInt(if (rememberMe) 1 else 0)
        parcel.writeInt(if (rememberTwoFactorAuth) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationRequest> {
        override fun createFromParcel(parcel: Parcel): AuthenticationRequest {
            return AuthenticationRequest(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
