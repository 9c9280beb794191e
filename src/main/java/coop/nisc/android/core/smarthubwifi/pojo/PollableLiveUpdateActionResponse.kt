/*
 * Carries the three optional parts of a polled live-update response across Android parcels. Each
 * field is written as an int presence flag, 0 for null and 1 otherwise. The nested object's own
 * parcel data follows the flag only when the field is present. createFromParcel reads the flags
 * back in the same field order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class PollableLiveUpdateActionResponse(
    val deviceStatus: DeviceStatus?,
    val taskResultInfo: TaskResultInfo?,
    val responseObject: LiveUpdateFeatureSetInfo?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag must come before the payload so the reader knows whether to call the nested
        // creator. Changing the field order here or in createFromParcel would misalign every later
        // read.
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
        if(responseObject == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            responseObject.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PollableLiveUpdateActionResponse> {
        override fun createFromParcel(parcel: Parcel): PollableLiveUpdateActionResponse {
            return PollableLiveUpdateActionResponse(
                deviceStatus = if(parcel.readInt() == 0) null else DeviceStatus.CREATOR.createFromParcel(parcel),
                taskResultInfo = if(parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel),
                responseObject = if(parcel.readInt() == 0) null else LiveUpdateFeatureSetInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PollableLiveUpdateActionResponse?> {
             return arrayOfNulls(size)
        }
    }
}
