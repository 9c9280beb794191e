/*
 * Holds up to four optional settings entries, a main and a guest one for each of two bands, and
 * parcels each entry behind an int presence flag so that null entries survive the round trip.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiSettingsActions(
    var wifi_24G: WifiSettingsUxData? = null,
    var wifi_50G: WifiSettingsUxData? = null,
    var wifi_24G_guest: WifiSettingsUxData? = null,
    var wifi_50G_guest: WifiSettingsUxData? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each slot writes 1 followed by its data, or only 0 when it is null; for example, with
        // only wifi_50G set the parcel gets 0, then 1 and its data, then 0 and 0.
        wifi_24G?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        wifi_50G?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        wifi_24G_guest?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        wifi_50G_guest?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
    }

    companion object CREATOR : Parcelable.Creator<WifiSettingsActions> {
        override fun createFromParcel(parcel: Parcel): WifiSettingsActions {
            // Each argument reads its flag and, if the flag is nonzero, the entry after it; Kotlin
            // evaluates arguments left to right, which keeps these reads aligned with the four
            // write blocks.
            return WifiSettingsActions(
                if (parcel.readInt() == 0) null else ( WifiSettingsUxData.CREATOR.createFromParcel(parcel) ),
                if (parcel.readInt() == 0) null else ( WifiSettingsUxData.CREATOR.createFromParcel(parcel) ),
                if (parcel.readInt() == 0) null else ( WifiSettingsUxData.CREATOR.createFromParcel(parcel) ),
                if (parcel.readInt() == 0) null else ( WifiSettingsUxData.CREATOR.createFromParcel(parcel) )
            )
        }

        override fun newArray(size: Int): Array<WifiSettingsActions?> {
            return arrayOfNulls(size)
        }
    }
}
