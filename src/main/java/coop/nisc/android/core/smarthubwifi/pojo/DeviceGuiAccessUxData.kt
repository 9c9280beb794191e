/*
 * Keeps the device web access part of a feature set as an empty object that can still be
 * parcelled; writing and reading it touch no bytes, so whatever the parent parcel holds next is
 * read right after it.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The device web interface access part of a CPE's features. The app shows none of its values, so
 * nothing of it is kept or parcelled.
 */
class DeviceGuiAccessUxData() : Parcelable {

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceGuiAccessUxData> {
            override fun createFromParcel(parcel: Parcel): DeviceGuiAccessUxData {
                return DeviceGuiAccessUxData(parcel)
            }

            override fun newArray(size: Int): Array<DeviceGuiAccessUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
