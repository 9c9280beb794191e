/*
 * Holds the settings for a speed test task (download and upload URLs, host, file size, repetition
 * count and timeout), each with a default, and passes them through a Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class TaskInput(
    var downloadURL: String = "",

    var uploadDirURL: String = "",

    var host: String = "",

    var uploadUrlIsFileName: Boolean? = null,

    var testFileSizeBytes: Int = 0,

    var numRepetitions: Int = 1,

    var diagTestTimeoutSecs: Int = 1,

    ) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.downloadURL)
        dest.writeString(this.uploadDirURL)
        dest.writeString(this.host)
        // Nullable Boolean: presence flag, then the value when present
        val uploadUrlIsFileName = this.uploadUrlIsFileName
        if (uploadUrlIsFileName == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (uploadUrlIsFileName) 1 else 0)
        }
        dest.writeInt(this.testFileSizeBytes)
        dest.writeInt(this.numRepetitions)
        dest.writeInt(this.diagTestTimeoutSecs)
    }

    companion object CREATOR : Parcelable.Creator<TaskInput> {

        override fun createFromParcel(parcel: Parcel): TaskInput {
            return TaskInput(parcel)
        }

        override fun newArray(size: Int): Array<TaskInput?> {
            return arrayOfNulls(size)
        }
    }
}
