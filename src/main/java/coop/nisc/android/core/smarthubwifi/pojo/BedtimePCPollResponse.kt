/*
 * Wraps the outcome of a polled bedtime task: optional task-result info and an optional bedtime
 * response. The task result is exposed through WIFIPollService.TaskResultHelper. Because both
 * parts may be null, writeToParcel puts a 0/1 presence int before each one. createFromParcel reads
 * that int before deciding whether to call the nested CREATOR.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class BedtimePCPollResponse constructor(
    val taskResultInfo: TaskResultInfo?,
    val responseObject: BedtimePCResponse?
) : Parcelable, WIFIPollService.TaskResultHelper {

    override fun getTaskResult(): TaskResultInfo? = taskResultInfo

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: taskResultInfo is null and responseObject is present. The parcel gets 0, then 1
        // followed by the response's own fields.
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BedtimePCPollResponse> = object : Parcelable.Creator<BedtimePCPollResponse> {

            override fun createFromParcel(input: Parcel): BedtimePCPollResponse {
                // Kotlin evaluates the arguments in order, so the task-result flag and body are
                // consumed before the response flag, matching the write order.
                return BedtimePCPollResponse(
                    if (input.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(input),
                    if (input.readInt() == 0) null else BedtimePCResponse.CREATOR.createFromParcel(input)
                )
            }

            override fun newArray(size: Int): Array<BedtimePCPollResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
