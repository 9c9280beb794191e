/*
 * Pairs trace-route result data with a last-update time in milliseconds and parcels them inline.
 * The nested data writes its own fields first and the long follows, which is the order the creator
 * reads them back.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class TraceRouteDiagTest(
    val resultData: TraceRouteDiagTestResultData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        resultData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TraceRouteDiagTest> {
            override fun createFromParcel(source: Parcel) = TraceRouteDiagTest(
                TraceRouteDiagTestResultData.CREATOR.createFromParcel(source),
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<TraceRouteDiagTest>(size)
        }
    }
}
