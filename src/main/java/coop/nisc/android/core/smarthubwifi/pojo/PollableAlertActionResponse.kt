/*
 * Parcels an alert action poll result made of an optional device status and an optional task
 * result, both null by default.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PollableAlertActionResponse(
    val deviceStatus: DeviceStatus? = null,
    val taskResultInfo: TaskResultInfo? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * An int flag comes before each field, 0 for null and 1 when the object follows, in the order
     * deviceStatus then taskResultInfo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(deviceStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceStatus.writeToParcel(dest, flags)
        }
        if(taskResultInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            taskResultInfo.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PollableAlertActionResponse> {
        override fun createFromParcel(parcel: Parcel) =
            PollableAlertActionResponse(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DeviceStatus.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    TaskResultInfo.CREATOR.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<PollableAlertActionResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollableAlertActionResponse> = Creator()
    }
}
