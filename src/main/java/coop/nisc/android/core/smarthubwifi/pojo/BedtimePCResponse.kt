/*
 * Pairs a device status with bedtime data and parcels them by delegating to each part's own
 * writeToParcel and CREATOR. Both parts are non-null, so no presence markers are written. The two
 * parts sit back to back, and the read order must mirror the write order exactly.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class BedtimePCResponse(
    val deviceStatus: DeviceStatus,
    val data: BedtimePC
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BedtimePCResponse> = object : Parcelable.Creator<BedtimePCResponse> {

            override fun createFromParcel(input: Parcel): BedtimePCResponse {
                // DeviceStatus is read first because writeToParcel writes it first. Swapping
                // either side alone would misread the parcel.
                return BedtimePCResponse(
                    DeviceStatus.CREATOR.createFromParcel(input),
                    BedtimePC.CREATOR.createFromParcel(input)
                )
            }

            override fun newArray(size: Int): Array<BedtimePCResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        deviceStatus.writeToParcel(dest, flags)
        data.writeToParcel(dest, flags)
    }

}
