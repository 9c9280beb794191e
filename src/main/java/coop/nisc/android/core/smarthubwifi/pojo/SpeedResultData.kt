/*
 * Holds download and upload speeds as strings and writes them to a Parcel as two strings, download
 * first.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class SpeedResultData(
    val downloadSpeed: String, val uploadSpeed: String
) : Parcelable {
    /**
     * Arguments are evaluated left to right, so the first read fills downloadSpeed, matching the
     * write order. A null string in the parcel makes the !! check throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(downloadSpeed)
        dest.writeString(uploadSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeedResultData> {
            override fun createFromParcel(parcel: Parcel): SpeedResultData {
                return SpeedResultData(parcel)
            }

            override fun newArray(size: Int): Array<SpeedResultData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
