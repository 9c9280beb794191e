/*
 * Carries the outcome of a username or password change as a Parcelable. writeToParcel writes the
 * error message, then the status, then the nested profile. Creator.createFromParcel reads them
 * back in that same order, so the two methods have to change together.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable

/**
 * Encapsulate result data from a username or password change operation.
 */
class UsernamePasswordChangeResult(
        var errorMessage: String,
        var status: Status,
        var profile: Profile
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(errorMessage)
            // The status is stored by its constant name, and on reading, valueOf throws
            // IllegalArgumentException if the name matches no current constant.
            writeString(status.name)
            writeParcelable(profile, flags)
        }
    }

    enum class Status {
        SUCCESS, USER_NOT_FOUND, INCORRECT_PASSWORD, DB_UPDATE_FAILED, PASSWORD_MISMATCH, ERROR, VALIDATION_ERROR
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsernamePasswordChangeResult> = Creator()
    }

    class Creator : Parcelable.Creator<UsernamePasswordChangeResult> {
        override fun createFromParcel(parcel: Parcel): UsernamePasswordChangeResult {
            return UsernamePasswordChangeResult(
                    parcel.readString(),
                    Status.valueOf(parcel.readString()),
                    parcel.readParcelable(UsernamePasswordChangeResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<UsernamePasswordChangeResult?> = arrayOfNulls(size)
    }
}
