/*
 * Carries a username, a password and ISP options through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because the Parcel holds no field
 * names.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class NonMemberLoginPayload(val username: String, val password: String, val ispOptions: IspOptions) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(password)
        ispOptions.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<NonMemberLoginPayload> {
        /**
         * Each !! throws a NullPointerException if the Parcel holds a null string where username
         * or password is expected.
         */
        override fun createFromParcel(parcel: Parcel) =
            NonMemberLoginPayload(parcel.readString()!!, parcel.readString()!!, IspOptions.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<NonMemberLoginPayload?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonMemberLoginPayload> = Creator()
    }
}
