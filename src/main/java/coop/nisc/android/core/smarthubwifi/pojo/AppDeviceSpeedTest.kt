/*
 * Holds the settings for a device speed test: access values, download and upload URLs, a maximum
 * duration in seconds and an upload size in bytes. It is a mutable data class that can be copied
 * through a Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class AppDeviceSpeedTest(
    var accessControl: String = "",
    var acsRoleName: String = "",
    var downloadUrl: String = "",
    var uploadUrl: String = "",
    var maxTestDurationSecs: Int = 1,
    var uploadFileSizeBytes: Int = 1
) : Parcelable {
    /**
     * Reads by position, so the order must match both the constructor's parameters and the writes
     * below: four strings, then two ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessControl)
        parcel.writeString(acsRoleName)
        parcel.writeString(downloadUrl)
        parcel.writeString(uploadUrl)
        parcel.writeInt(maxTestDurationSecs)
        parcel.writeInt(uploadFileSizeBytes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppDeviceSpeedTest> {
        override fun createFromParcel(parcel: Parcel): AppDeviceSpeedTest {
            return AppDeviceSpeedTest(parcel)
        }

        override fun newArray(size: Int): Array<AppDeviceSpeedTest?> {
            return arrayOfNulls(size)
        }
    }
}
