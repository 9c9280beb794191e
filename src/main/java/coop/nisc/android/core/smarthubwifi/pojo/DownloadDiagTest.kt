/*
 * Wraps a download diagnostic result with its last-update time in milliseconds. It writes them to
 * a Parcel as the nested result data and then a long, reads them back in that order, and exposes
 * the Parcel constructor through CREATOR.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class DownloadDiagTest(
    val resultData: DownloadDiagTestResultData,
    val lastUpdateTimeMs: Long
) : Parcelable {
    /**
     * The nested result data reads its own string from the parcel first, leaving the long next.
     */
    constructor(parcel: Parcel) : this(
        DownloadDiagTestResultData.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resultData.writeToParcel(parcel, flags)
        parcel.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadDiagTest> {
            override fun createFromParcel(parcel: Parcel): DownloadDiagTest {
                return DownloadDiagTest(parcel)
            }

            override fun newArray(size: Int): Array<DownloadDiagTest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
