/*
 * Wraps a single refresh token string so it can be passed through a Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class NonMemberRefreshPayload(val refreshToken: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(refreshToken)
    }

    class Creator : Parcelable.Creator<NonMemberRefreshPayload> {
        /**
         * refreshToken is non-nullable, so a null string read back from the Parcel fails at the !!
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel) =
            NonMemberRefreshPayload(parcel.readString()!!)

        override fun newArray(size: Int): Array<NonMemberRefreshPayload?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonMemberRefreshPayload> = Creator()
    }
}
