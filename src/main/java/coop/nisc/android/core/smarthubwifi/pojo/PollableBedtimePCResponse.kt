/*
 * Parcels a bedtime poll result with three optional parts, a device status, a task result and a
 * BedtimePCResponse, each null by default.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PollableBedtimePCResponse(
    val deviceStatus: DeviceStatus? = null,
    val taskResultInfo: TaskResultInfo? = null,
    val responseObject: BedtimePCResponse? = null
): Parcelable {

    override fun describeContents() = 0

    /**
     * Each field gets an int flag, 0 for null or 1 followed by its data, written in the order
     * deviceStatus, taskResultInfo, responseObject. For example, when only responseObject is
     * present the Parcel holds 0, 0, 1 and then its contents.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (deviceStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceStatus.writeToParcel(dest, flags)
        }
        if (taskResultInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            taskResultInfo.writeToParcel(dest, flags)
        }
        if (responseObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            responseObject.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PollableBedtimePCResponse> {
        override fun createFromParcel(parcel: Parcel): PollableBedtimePCResponse {
            // The three readInt calls run left to right with the arguments, so each flag is read
            // just before the object it guards. A nested CREATOR that reads more or less than its
            // writeToParcel wrote would shift every later flag.
            return PollableBedtimePCResponse(
                if(parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else BedtimePCResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PollableBedtimePCResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollableBedtimePCResponse> = Creator()
    }
}
