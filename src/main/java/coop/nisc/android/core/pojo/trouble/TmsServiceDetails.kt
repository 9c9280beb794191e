/*
 * Holds three identifier strings for a service, a reported issue and a workflow template, and
 * parcels them in declaration order, which the Parcel constructor reads back in the same order.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsServiceDetails(val serviceId: String,
                        val reportedIssueId: String,
                        val workflowTemplateId: String): Parcelable {
    /**
     * A null string in the parcel fails the !! assertion and throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceId)
        parcel.writeString(reportedIssueId)
        parcel.writeString(workflowTemplateId)
    }

    companion object CREATOR: Parcelable.Creator<TmsServiceDetails> {
        override fun createFromParcel(parcel: Parcel): TmsServiceDetails {
            return TmsServiceDetails(parcel)
        }

        override fun newArray(size: Int): Array<TmsServiceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
