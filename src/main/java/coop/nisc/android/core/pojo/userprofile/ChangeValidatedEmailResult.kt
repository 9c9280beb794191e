/*
 * Wraps a single UsernamePasswordChangeResult.Status so it can pass through a Parcel, where it is
 * stored as the constant's name.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable

class ChangeValidatedEmailResult(
    val status: UsernamePasswordChangeResult.Status,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeValidatedEmailResult?> = object : Parcelable.Creator<ChangeValidatedEmailResult?> {
            override fun createFromParcel(parcel: Parcel): ChangeValidatedEmailResult? {
                // valueOf throws IllegalArgumentException for a name that does not match any
                // constant, and !! throws on a null string.
                return ChangeValidatedEmailResult(
                    UsernamePasswordChangeResult.Status.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<ChangeValidatedEmailResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
