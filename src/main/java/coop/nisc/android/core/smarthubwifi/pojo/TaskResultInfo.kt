/*
 * Carries a task id and a poll interval in milliseconds across an Android Parcel, written as a
 * string followed by a long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class TaskResultInfo(
    val taskId: String,
    val pollIntervalMs: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeLong(pollIntervalMs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskResultInfo> {
            // Reads the fields back in the order writeToParcel wrote them; a null task id string
            // makes the non-null assertion throw.
            override fun createFromParcel(source: Parcel) = TaskResultInfo(
                source.readString()!!,
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<TaskResultInfo>(size)
        }
    }
}
