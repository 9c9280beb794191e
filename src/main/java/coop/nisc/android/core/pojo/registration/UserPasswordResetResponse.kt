/*
 * Wraps a GenericStatus and UserDetails while also extending GenericStatus, passing the wrapped
 * status and message to the superclass. The status is parcelled as a nested Parcelable, then the
 * details are written inline, and Creator reads them back in that order.
 */
package coop.nisc.android.core.pojo.registration

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.userprofile.UserDetails
import coop.nisc.android.core.pojo.utility.GenericStatus

class UserPasswordResetResponse(
    val genericStatus: GenericStatus,
    val userDetails: UserDetails
) : Parcelable, GenericStatus(genericStatus.status, genericStatus.message) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(genericStatus, flags)
        // The details are written flat without a class marker, so the reader must call
        // UserDetails.CREATOR directly rather than readParcelable.
        userDetails.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<UserPasswordResetResponse> {
        override fun createFromParcel(parcel: Parcel) = UserPasswordResetResponse(
            parcel.readParcelable<GenericStatus>(UserPasswordResetResponse::class.java.classLoader)!!,
            UserDetails.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<UserPasswordResetResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPasswordResetResponse> = Creator()
    }
}
