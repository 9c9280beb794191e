/*
 * Holds a download speed, kept as a string, and parcels it as that single string. CREATOR rebuilds
 * it through the Parcel constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class DownloadDiagTestResultData(
    val downloadSpeed: String
) : Parcelable {
    private var alerts: Any? = null

    /**
     * The !! throws if the parcel yields a null string. The non-null property type keeps written
     * speeds non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadDiagTestResultData> {
            override fun createFromParcel(parcel: Parcel): DownloadDiagTestResultData {
                return DownloadDiagTestResultData(parcel)
            }

            override fun newArray(size: Int): Array<DownloadDiagTestResultData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
