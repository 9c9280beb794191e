/*
 * Parcelable bundle of a device's configuration data, object info and status. The writer and the
 * reader must handle the fields in the same order. data goes first as a nested parcelable with a
 * class marker. objectInfo and deviceStatus follow inline through their own writeToParcel, and
 * they are read back through their CREATORs.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.annotation.Mockable

@Mockable
data class DeviceConfiguration(
    var data: ConfigurationData,
    var objectInfo: ObjectInfo,
    var deviceStatus: DeviceStatus
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        // objectInfo is written with no type marker, so the reader must call ObjectInfo.CREATOR at
        // exactly this position.
        objectInfo.writeToParcel(dest, flags)
        deviceStatus.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DeviceConfiguration> {
        override fun createFromParcel(parcel: Parcel): DeviceConfiguration {
            // The !! throws if the parcel stored a null for data, since the constructor needs a
            // non-null ConfigurationData.
            return DeviceConfiguration(
                parcel.readParcelable(DeviceConfiguration::class.java.classLoader)!!,
                ObjectInfo.CREATOR.createFromParcel(parcel),
                DeviceStatus.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeviceConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
