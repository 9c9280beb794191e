/*
 * Carries the success and failure counts and the average, minimum and maximum response times of a
 * ping diagnostic, all kept as strings and never parsed here. The fields are written and read in a
 * fixed order because Parcel is positional, and IpPingDiagTest writes and reads this class inline
 * within its own parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class IpPingDiagTestResultData(
    val successCount: String,
    val failureCount: String,
    val avgRespTime: String,
    val minRespTime: String,
    val maxRespTime: String) : Parcelable {
        var alerts: Any? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing marks where these five strings start or end, so a parent can append its own
         * fields straight after them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(successCount)
            dest.writeString(failureCount)
            dest.writeString(avgRespTime)
            dest.writeString(minRespTime)
            dest.writeString(maxRespTime)
        }

        companion object CREATOR : Parcelable.Creator<IpPingDiagTestResultData> {
            override fun createFromParcel(parcel: Parcel): IpPingDiagTestResultData {
                return IpPingDiagTestResultData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<IpPingDiagTestResultData?> {
                return arrayOfNulls(size)
            }
        }

}
