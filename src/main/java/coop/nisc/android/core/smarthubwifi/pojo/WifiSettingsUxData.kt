/*
 * Wraps a single WifiSettingsParameters so it can be parceled as its own type, handing all reading
 * and writing to the wrapped object.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiSettingsUxData(
    var uxData: WifiSettingsParameters
): Parcelable {
    constructor(parcel: Parcel) : this(
        WifiSettingsParameters(parcel)
    ) {
    }

    /**
     * Writes no header of its own, so the parcel holds exactly the wrapped parameters' layout. The
     * Parcel constructor reads that layout back through WifiSettingsParameters(parcel).
     */
    override fun writeToParcel(parcel: Parcel, flags: Int){
        uxData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

//***************************************************
//* COMPANION
//***************************************************

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WifiSettingsUxData> {
            override fun createFromParcel(parcel: Parcel): WifiSettingsUxData {
                return WifiSettingsUxData(parcel)
            }

            override fun newArray(size: Int): Array<WifiSettingsUxData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
