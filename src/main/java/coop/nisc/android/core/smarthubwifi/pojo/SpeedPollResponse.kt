/*
 * Carries a speed poll result made of an optional device status, task result and speed response
 * object, and exposes the task result to the poll service through getTaskResult. writeToParcel and
 * Creator.createFromParcel handle the three fields in the same fixed order, each behind a presence
 * flag.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class SpeedPollResponse(
    val deviceStatus: DeviceStatus? = null,
    val taskResultInfo: TaskResultInfo?,
    val responseObject: SpeedResponseObject?
) : Parcelable, WIFIPollService.TaskResultHelper {

    override fun getTaskResult(): TaskResultInfo? {
        return taskResultInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field writes 1 followed by its own parcel data, or just 0 when null; for example,
        // with no device status the stream starts 0, 1, then the task result's data.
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

    class Creator : Parcelable.Creator<SpeedPollResponse> {
        override fun createFromParcel(source: Parcel): SpeedPollResponse {
            return SpeedPollResponse(
                deviceStatus = if (source.readInt() == 0) {
                    null
                } else {
                    DeviceStatus.CREATOR.createFromParcel(source)
                },
                taskResultInfo = if (source.readInt() == 0) {
                    null
                } else {
                    TaskResultInfo.CREATOR.createFromParcel(source)
                },
                responseObject = if (source.readInt() == 0) {
                    null
                } else {
                    SpeedResponseObject.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<SpeedPollResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedPollResponse> = Creator()
    }

}
