/*
 * Parcels the upload speed as a single string. Because alerts is private and left out of the
 * parcel, an instance from the creator starts with alerts at null.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

// "alerts" is not written to the parcel
class UploadDiagTestResultData(
    val uploadSpeed: String
) : Parcelable {

    private var alerts: Any? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uploadSpeed)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadDiagTestResultData> {
            override fun createFromParcel(source: Parcel) = UploadDiagTestResultData(
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UploadDiagTestResultData>(size)
        }
    }
}
