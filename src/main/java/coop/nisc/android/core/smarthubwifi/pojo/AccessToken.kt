/*
 * Holds an access token and an optional refresh token and copies both through an Android Parcel as
 * two strings.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class AccessToken(val accessToken: String, val refreshToken: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        accessToken = parcel.readString(),
        refreshToken = parcel.readString()
    )

    /**
     * Writes the strings in the same order the parcel constructor reads them, and a null refresh
     * token round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccessToken> {
        override fun createFromParcel(parcel: Parcel) = AccessToken(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AccessToken>(size)
    }
}
