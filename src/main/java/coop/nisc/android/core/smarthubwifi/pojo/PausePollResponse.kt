/*
 * Parcels a pause poll result whose two parts may each be absent, and gives WIFIPollService access
 * to its task result through the TaskResultHelper interface.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.smarthubwifi.server.WIFIPollService

class PausePollResponse(
    val taskResultInfo: TaskResultInfo?,
    val responseObject: ConnectedDevicePauseResult?
) : Parcelable, WIFIPollService.TaskResultHelper {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is preceded by an int flag: 0 means null and nothing follows, 1 means
     * the object's data follows. For example, a null taskResultInfo with a present responseObject
     * writes 0, then 1, then the pause result.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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

    override fun getTaskResult() = taskResultInfo

    class Creator : Parcelable.Creator<PausePollResponse> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the first readInt reads the
         * taskResultInfo flag and the second reads the responseObject flag.
         */
        override fun createFromParcel(parcel: Parcel) =
            PausePollResponse(
                if (parcel.readInt() == 0) null else TaskResultInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ConnectedDevicePauseResult.CREATOR.createFromParcel(parcel)
            )


        override fun newArray(size: Int): Array<PausePollResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PausePollResponse> = Creator()
    }
}
