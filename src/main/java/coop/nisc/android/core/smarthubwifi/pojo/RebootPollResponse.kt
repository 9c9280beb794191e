/*
 * Carries a reboot poll result made of an optional task result and an optional Boolean answer, and
 * hands the task result to the poll service through getTaskResult. writeToParcel and
 * Creator.createFromParcel handle both fields in the same fixed order, so a Parcel round trip
 * rebuilds the same object.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class RebootPollResponse(
    val taskResultInfo: TaskResultInfo?,
    val responseObject: Boolean?
) : Parcelable, WIFIPollService.TaskResultHelper {

    override fun getTaskResult(): TaskResultInfo? {
        return taskResultInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence int, 0 for null and 1 for present, so the
        // reader knows whether data follows.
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
            // The Boolean costs up to two ints: true is written as 1 then 1, false as 1 then 0,
            // and null as a single 0.
            dest.writeInt(if (responseObject) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<RebootPollResponse> {
        override fun createFromParcel(source: Parcel): RebootPollResponse {
            return RebootPollResponse(
                taskResultInfo = if (source.readInt() == 0) {
                    null
                } else {
                    TaskResultInfo.CREATOR.createFromParcel(source)
                },
                responseObject = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<RebootPollResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RebootPollResponse> = Creator()
    }

}
