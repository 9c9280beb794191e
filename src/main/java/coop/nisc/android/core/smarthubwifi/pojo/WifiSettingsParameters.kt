/*
 * Carries the editable subset of Wi-Fi settings through Parcels: the enable flag, SSID, passphrase
 * and security type, all of them nullable. It can be built directly or from a WifiSettingsData
 * plus a separately chosen security type. It can also be read back from a Parcel in the order
 * writeToParcel writes.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiSettingsParameters(
        val ssidEnabled: Boolean?,
        val ssid: String?,
        val passphrase: String?,
        val securityType: String?): Parcelable {

    /**
     * Copies the enable flag, SSID and passphrase from the data object but takes securityType from
     * the argument, not from wifiSettingsData.securityType.
     */
    constructor(wifiSettingsData: WifiSettingsData, securityType: String?) : this(
            wifiSettingsData.ssidEnabled,
            wifiSettingsData.ssid,
            wifiSettingsData.passphrase,
            securityType)

    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // For ssidEnabled, null writes 0 only, and a value writes 1 followed by 1 or 0. The
        // constructor reads the second int only after a non-zero flag, then the three strings
        // follow.
        when (ssidEnabled) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (ssidEnabled) 1 else 0)
            }
        }
        writeString(ssid)
        writeString(passphrase)
        writeString(securityType)
    }

    override fun describeContents(): Int {
        return 0
    }

//***************************************************
//* COMPANION
//***************************************************

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WifiSettingsParameters> {
            override fun createFromParcel(parcel: Parcel): WifiSettingsParameters {
                return WifiSettingsParameters(parcel)
            }

            override fun newArray(size: Int): Array<WifiSettingsParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
