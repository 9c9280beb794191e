/*
 * Holds one comment entry, a Long creation time and three strings, and parcels them as a long
 * followed by the strings in the order the Parcel constructor reads them.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsComments(val createdOn: Long,
                  val commentSource: String,
                  val takenBy: String,
                  val comments: String): Parcelable {
    /**
     * A null string in the parcel fails the !! assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdOn)
        parcel.writeString(commentSource)
        parcel.writeString(takenBy)
        parcel.writeString(comments)
    }

    companion object CREATOR: Parcelable.Creator<TmsComments> {
        override fun createFromParcel(parcel: Parcel): TmsComments {
            return TmsComments(parcel)
        }

        override fun newArray(size: Int): Array<TmsComments?> {
            return arrayOfNulls(size)
        }
    }
}
