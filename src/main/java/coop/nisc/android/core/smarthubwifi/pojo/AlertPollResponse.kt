/*
 * Wraps an optional task result so that the poll service can reach it through TaskResultHelper,
 * and copies it through a Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class AlertPollResponse(
    val taskResultInfo: TaskResultInfo?
) : Parcelable, WIFIPollService.TaskResultHelper {
    /**
     * Hands the poll service the stored result, which may be null.
     */
    override fun getTaskResult() = taskResultInfo

    /**
     * An int flag of 0 means no task result was written; otherwise TaskResultInfo's creator reads
     * the result from the bytes that follow.
     */
    constructor(parcel: Parcel) : this(
        taskResultInfo = if (parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        taskResultInfo?.let {
            parcel.writeInt(1)
            taskResultInfo.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AlertPollResponse> {
        override fun createFromParcel(parcel: Parcel) = AlertPollResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AlertPollResponse>(size)
    }
}
