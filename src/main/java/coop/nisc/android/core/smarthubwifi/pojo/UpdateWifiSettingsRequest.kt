/*
 * Wraps a WifiSettingsActions value and parcels it inline: the child writes its fields straight
 * into this Parcel with no class name, so the creator must call WifiSettingsActions.CREATOR
 * directly rather than readParcelable.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class UpdateWifiSettingsRequest(
    val setActions: WifiSettingsActions
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        setActions.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateWifiSettingsRequest> {
            override fun createFromParcel(source: Parcel) = UpdateWifiSettingsRequest(
                WifiSettingsActions.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<UpdateWifiSettingsRequest>(size)
        }
    }
}
