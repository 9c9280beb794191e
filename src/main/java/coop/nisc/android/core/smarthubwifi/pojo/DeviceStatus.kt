/*
 * Immutable snapshot of a subscriber's state string, plus the last-contact and current times. Each
 * time is kept both as milliseconds and as a string, and the whole snapshot is passed through a
 * Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * Top-level object representing the subscriber's current status.
 */
class DeviceStatus(
    val state: String,
    val acsLastContactTimeMs: Long,
    val acsLastContactTimeStr: String,
    val acsCurrentTimeMs: Long,
    val acsCurrentTimeStr: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
        // The millisecond and string forms are stored separately. Neither is derived from the
        // other here, so they can disagree.
        dest.writeLong(acsLastContactTimeMs)
        dest.writeString(acsLastContactTimeStr)
        dest.writeLong(acsCurrentTimeMs)
        dest.writeString(acsCurrentTimeStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceStatus> = object : Parcelable.Creator<DeviceStatus> {
            // The reads alternate string, long, string, long, string to match writeToParcel. Any
            // mismatch misaligns every later read.
            override fun createFromParcel(parcel: Parcel): DeviceStatus =
                DeviceStatus(
                    state = parcel.readString()!!,
                    acsLastContactTimeMs = parcel.readLong(),
                    acsLastContactTimeStr = parcel.readString()!!,
                    acsCurrentTimeMs = parcel.readLong(),
                    acsCurrentTimeStr = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<DeviceStatus?> = arrayOfNulls(size)
        }
    }
}
