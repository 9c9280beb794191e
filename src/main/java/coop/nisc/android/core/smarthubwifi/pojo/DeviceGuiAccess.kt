/*
 * Parcelable holder for a device's GUI-access UX data and a last-update time in milliseconds.
 * uxData is written inline first and the long follows it. createFromParcel relies on Kotlin
 * evaluating constructor arguments left to right to read them in that same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class DeviceGuiAccess (var uxData: DeviceGuiAccessUxData, var lastUpdateTimeMs: Long): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    companion object CREATOR : Parcelable.Creator<DeviceGuiAccess> {
        override fun createFromParcel(parcel: Parcel): DeviceGuiAccess {
            return DeviceGuiAccess(
                    DeviceGuiAccessUxData.CREATOR.createFromParcel(parcel),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<DeviceGuiAccess?> {
            return arrayOfNulls(size)
        }
    }
}
