/*
 * Packs two feature objects into a Parcel and rebuilds them by delegating to each type's own
 * writeToParcel and CREATOR, always in the order wifiPassword then appDeviceSpeedTest.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class MiscFeatures(var wifiPassword: WifiPassword, var appDeviceSpeedTest: AppDeviceSpeedTest) : Parcelable {
    override fun describeContents() = 0

    /**
     * Neither field is nullable, so no presence flag is written, and createFromParcel must read
     * the two blocks in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        wifiPassword.writeToParcel(dest, flags)
        appDeviceSpeedTest.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<MiscFeatures> {
        override fun createFromParcel(parcel: Parcel) =
            MiscFeatures(WifiPassword.CREATOR.createFromParcel(parcel), AppDeviceSpeedTest.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<MiscFeatures?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiscFeatures> = Creator()
    }
}
