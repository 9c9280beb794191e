/*
 * Parcels one device option feature as an empty object: no bytes are written or read, and since
 * equals is not overridden, instances in a list differ only by identity.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * One optional feature in a device options response. The app reads none of its values; each
 * instance stays a distinct entry of the response's feature set.
 */
class DeviceOptionFeatureData() : Parcelable {

    /**
     * Reads nothing, matching the empty writeToParcel, so the parcel position stays where the
     * parent left it.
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
        val CREATOR = object : Parcelable.Creator<DeviceOptionFeatureData> {
            override fun createFromParcel(parcel: Parcel): DeviceOptionFeatureData {
                return DeviceOptionFeatureData(parcel)
            }

            override fun newArray(size: Int): Array<DeviceOptionFeatureData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
