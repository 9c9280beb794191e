/*
 * Holds one Wi-Fi network's settings and status as a mutable data class and carries it across
 * Android Parcels. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order. Because of this shared order, the two must be
 * changed together. CREATOR routes unparceling through that constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class WifiSettingsData (
    var bssid: String = "",
    var ssid: String = "",
    var passphrase: String? = null,
    var passphraseUnknown: Boolean = false,
    var securityType: String = "",
    var ssidEnabled: Boolean = false,
    var hideSsid: Boolean? = null,
    var radioEnabled: Boolean = true,
    var channel: Int = 0,
    var autoChannel: Boolean? = null,
    var standard: String = "",
    var maxRate: String? = null,
    var numConnectedDevices: Int = 0,
    var wifiAnalyzerEnabled: Boolean = true,
    var channelUtilization: Int = 0,
    var channelInterferenceTime: Int = 0,
    var channelFreeTime: Int = 0,
    var wifiBand: WifiBand = WifiBand.WIFI_24G,
    var cpeId: String = "",
    val id: Long = 0
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so one mismatch shifts every
     * later read. The !! reads line up with fields that are always written from non-null Strings.
     * WifiBand.valueOf throws if the stored name matches no constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.readInt() != 0,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            WifiBand.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bssid)
        writeString(ssid)
        writeString(passphrase)
        writeInt(if (passphraseUnknown) 1 else 0)
        writeString(securityType)
        writeInt(if (ssidEnabled) 1 else 0)
        // Nullable Booleans use a presence flag. A null writes a single 0, while a value writes 1
        // and then 1 or 0. For example, false becomes 1, 0, and the constructor reads the second
        // int only when the first is non-zero.
        when (hideSsid) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (hideSsid == true) 1 else 0)
            }
        }
        writeInt(if (radioEnabled) 1 else 0)
        writeInt(channel)
        // autoChannel uses the same flag-then-value layout as hideSsid, so a null here takes one
        // int and a value takes two.
        when (autoChannel) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (autoChannel == true) 1 else 0)
            }
        }
        writeString(standard)
        writeString(maxRate)
        writeInt(numConnectedDevices)
        writeInt(if (wifiAnalyzerEnabled) 1 else 0)
        writeInt(channelUtilization)
        writeInt(channelInterferenceTime)
        writeInt(channelFreeTime)
        // The band is stored by its enum constant name, and the constructor turns it back with
        // valueOf. Renaming a WifiBand constant therefore changes what is written and what can be
        // read.
        writeString(wifiBand.name)
        writeString(cpeId)
        writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

//***************************************************
//* COMPANION
//***************************************************

    companion object {
        /**
         * Compile-time names of a table and its _id and cpe_id columns, kept on the companion so
         * they are reachable without an instance.
         */
        const val TABLE_NAME = "wifi_settings"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_CPE_ID = "cpe_id"

        @JvmField
        val CREATOR = object : Parcelable.Creator<WifiSettingsData> {
            override fun createFromParcel(parcel: Parcel): WifiSettingsData {
                return WifiSettingsData(parcel)
            }

            override fun newArray(size: Int): Array<WifiSettingsData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
