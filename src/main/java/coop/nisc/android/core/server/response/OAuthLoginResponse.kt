/*
 * Carries the fields of an OAuth login response and makes them Parcelable. writeToParcel and
 * CREATOR must write and read the fields in the same order.
 */
package coop.nisc.android.core.server.response

import android.os.Parcel
import android.os.Parcelable

class OAuthLoginResponse(val status: String? = null, val authorizationToken: String? = null, var username: String? = null, val expiration: Long? = null, var primaryUsername: String? = null, val isSecondaryRegistration: Boolean? = null) : Parcelable {

    // <editor-fold desc="Parcelable Implementation">
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeString(authorizationToken)
        dest.writeString(username)
        // Nullable values are written as a 0/1 presence flag followed by the value only when
        // present, so a null expiration takes one int and a set one takes an int plus a long.
        if (expiration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expiration)
        }
        dest.writeString(primaryUsername)
        if (isSecondaryRegistration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false, after its presence
            // flag.
            dest.writeInt(if (isSecondaryRegistration == true) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OAuthLoginResponse> = object : Parcelable.Creator<OAuthLoginResponse> {
            override fun createFromParcel(parcel: Parcel): OAuthLoginResponse {
                // Arguments are evaluated left to right, so the reads match the write order. Each
                // presence flag is read before its optional value.
                return OAuthLoginResponse(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OAuthLoginResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
    // </editor-fold>
}
