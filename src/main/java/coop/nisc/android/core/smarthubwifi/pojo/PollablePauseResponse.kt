/*
 * Moves a polled pause result between Android components as a parcel, with all three fields
 * optional and defaulting to null. Writing and reading follow one fixed order: device status, task
 * result, then pause result. Each value is preceded by an int flag that is 0 when it is absent.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PollablePauseResponse(
        val deviceStatus: DeviceStatus? = null,
        val taskResultInfo: TaskResultInfo? = null,
        val responseObject: ConnectedDevicePauseResult? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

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
        // Example: a response holding only a pause result writes 0, 0, 1 and then the pause
        // result's bytes, so the reader skips both nested creators before decoding it.
        if(responseObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            responseObject.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PollablePauseResponse> {
        override fun createFromParcel(parcel: Parcel): PollablePauseResponse {
            return PollablePauseResponse(
                    deviceStatus = if(parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel),
                    taskResultInfo = if(parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel),
                    responseObject = if(parcel.readInt() == 0) null else ConnectedDevicePauseResult.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PollablePauseResponse?> {
            return arrayOfNulls(size)
        }

    }
}
