/*
 * Carries an optional last update time in milliseconds and an optional list of connected devices,
 * parcelled with the same presence flag scheme as the device response: 1 followed by the value, or
 * just 0 for null.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class ConnectedDevices(
    val lastUpdateTimeMs: Long?,
    val uxData: ArrayList<ConnectedDevice>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        lastUpdateTimeMs = if (parcel.readInt() == 0) null else parcel.readLong(),
        uxData = if (parcel.readInt() == 0) null else ArrayList<ConnectedDevice>().apply {
            repeat(parcel.readInt()) {
                add(ConnectedDevice.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lastUpdateTimeMs.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        uxData.let {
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

    companion object CREATOR : Parcelable.Creator<ConnectedDevices> {
        override fun createFromParcel(parcel: Parcel): ConnectedDevices = ConnectedDevices(parcel)

        override fun newArray(size: Int): Array<ConnectedDevices?> = arrayOfNulls(size)
    }
}
