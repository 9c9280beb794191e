/*
 * Wraps settings data with a last-update time in milliseconds, and parcels the data part through
 * WifiSettingsData's own writer and CREATOR.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiSettings(
    val uxData: WifiSettingsData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested data is written first and read back first, so the Long must follow it on both
        // sides.
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    companion object CREATOR : Parcelable.Creator<WifiSettings> {
        override fun createFromParcel(parcel: Parcel): WifiSettings {
            return WifiSettings(
                WifiSettingsData.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<WifiSettings?> {
            return arrayOfNulls(size)
        }
    }
}
