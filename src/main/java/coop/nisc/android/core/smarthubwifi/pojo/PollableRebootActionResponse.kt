/*
 * Parcels a polled reboot response whose result is a nullable Boolean rather than a nested object.
 * Device status and task result each use a presence flag followed by their own parcel data. The
 * reader consumes them in the same order before decoding the Boolean.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PollableRebootActionResponse(
    val deviceStatus: DeviceStatus?,
    val taskResultInfo: TaskResultInfo?,
    val responseObject: Boolean?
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
        // The Boolean takes two ints so that null stays distinct from false: null writes 0, false
        // writes 1 then 0, and true writes 1 then 1. The reader treats any nonzero second int as
        // true.
        if(responseObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(responseObject) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PollableRebootActionResponse> {
        override fun createFromParcel(parcel: Parcel): PollableRebootActionResponse {
            return PollableRebootActionResponse(
                deviceStatus = if(parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel),
                taskResultInfo = if(parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel),
                responseObject = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PollableRebootActionResponse?> {
             return arrayOfNulls(size)
        }
    }
}
