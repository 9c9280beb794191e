/*
 * Pairs an optional device status with an optional list of connected devices and makes the pair
 * parcelable. Both fields are nullable, so each is preceded in the parcel by a presence flag, 0
 * for null and 1 for present. The parcel constructor checks that flag before reading anything else
 * for the field.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class ConnectedDeviceResponse(
    val deviceStatus: DeviceStatus?,
    val data: ArrayList<ConnectedDevice>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        deviceStatus = if (parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel),
        data = if (parcel.readInt() == 0) null else ArrayList<ConnectedDevice>().apply {
            repeat(parcel.readInt()) {
                add(ConnectedDevice.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deviceStatus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { device ->
                    device.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConnectedDeviceResponse> {
        override fun createFromParcel(parcel: Parcel): ConnectedDeviceResponse =
            ConnectedDeviceResponse(parcel)

        override fun newArray(size: Int): Array<ConnectedDeviceResponse?> = arrayOfNulls(size)
    }
}
