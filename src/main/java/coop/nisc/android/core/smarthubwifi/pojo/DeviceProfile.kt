/*
 * Mutable data class that describes a Home Wifi device by its ids, name and hardware identifiers,
 * and can be sent through a Parcel. The companion also holds table and column name constants for
 * storing profiles. The eight strings must be written and read in the same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * Information about a user's Home Wifi device.
 */
data class DeviceProfile(
    var deviceProfileId: String,

    var cpeId: String = "",

    var cpeName: String = "",

    var subId: String = "",

    var oui: String = "",

    var productClass: String = "",

    var serialNumber: String = "",

    var macAddress: String = "",
) : Parcelable {
    companion object {
        /**
         * The companion defines column constants for only three of the fields: device profile id,
         * CPE id and sub id.
         */
        const val TABLE_NAME = "wifi_device_profiles"

        const val COLUMN_NAME_DEVICE_PROFILE_ID = "device_profile_id"
        const val COLUMN_NAME_CPE_ID = "cpe_id"
        const val COLUMN_NAME_SUB_ID = "sub_id"

        @JvmField
        val CREATOR: Parcelable.Creator<DeviceProfile> = object : Parcelable.Creator<DeviceProfile> {
            override fun createFromParcel(parcel: Parcel): DeviceProfile {
                // Fields are read in the exact order writeToParcel wrote them. Reordering either
                // side silently swaps values, for example putting the serial number into
                // macAddress.
                return DeviceProfile(
                    deviceProfileId = parcel.readString()!!,
                    cpeId = parcel.readString()!!,
                    cpeName = parcel.readString()!!,
                    subId = parcel.readString()!!,
                    oui = parcel.readString()!!,
                    productClass = parcel.readString()!!,
                    serialNumber = parcel.readString()!!,
                    macAddress = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<DeviceProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every property is a non-null String, with an empty string as the default. Because of this,
     * no null is ever written, and the !! reads in CREATOR hold for any parcel this method
     * produced.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceProfileId)
        dest.writeString(cpeId)
        dest.writeString(cpeName)
        dest.writeString(subId)
        dest.writeString(oui)
        dest.writeString(productClass)
        dest.writeString(serialNumber)
        dest.writeString(macAddress)
    }
}
