/*
 * Pairs upload result data with a last-update time in milliseconds. The nested data writes its own
 * fields first and the long follows, so createFromParcel reads the data through its creator before
 * reading the long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class UploadDiagTest(
    val resultData: UploadDiagTestResultData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        resultData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadDiagTest> {
            override fun createFromParcel(source: Parcel) = UploadDiagTest(
                UploadDiagTestResultData.CREATOR.createFromParcel(source),
                source.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<UploadDiagTest>(size)
        }
    }
}
