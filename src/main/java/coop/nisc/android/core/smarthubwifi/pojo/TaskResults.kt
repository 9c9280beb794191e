/*
 * Bundles six diagnostic test results and parcels them by having each child write itself straight
 * into the same Parcel, one after another, with no length or type markers in between. The creator
 * rebuilds them by calling each child's CREATOR in that same order, so the two sequences must stay
 * aligned.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class TaskResults(
    val downloadDiagTest: DownloadDiagTest,
    val uploadDiagTest: UploadDiagTest,
    val ipPingDiagTest: IpPingDiagTest,
    val traceRouteDiagTest: TraceRouteDiagTest,
    val wifiDiagTest: WifiDiagTest,
    val wifiDiagTest2: WifiDiagTest2
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the wire format: swapping, adding or dropping a write shifts every later
        // read in createFromParcel.
        downloadDiagTest.writeToParcel(dest, flags)
        uploadDiagTest.writeToParcel(dest, flags)
        ipPingDiagTest.writeToParcel(dest, flags)
        traceRouteDiagTest.writeToParcel(dest, flags)
        wifiDiagTest.writeToParcel(dest, flags)
        wifiDiagTest2.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskResults> {
            override fun createFromParcel(source: Parcel) = TaskResults(
                DownloadDiagTest.CREATOR.createFromParcel(source),
                UploadDiagTest.CREATOR.createFromParcel(source),
                IpPingDiagTest.CREATOR.createFromParcel(source),
                TraceRouteDiagTest.CREATOR.createFromParcel(source),
                WifiDiagTest.CREATOR.createFromParcel(source),
                WifiDiagTest2.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<TaskResults>(size)
        }
    }
}
