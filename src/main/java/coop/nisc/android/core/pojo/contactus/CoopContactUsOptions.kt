/*
 * Holds the switches that decide which contact-us options are shown, filled from JSON by Gson and
 * passed between components as a Parcelable. Each Boolean travels as an int in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package coop.nisc.android.core.pojo.contactus

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CoopContactUsOptions(
    var showReportOutage: Boolean,
    var showReportCommunicationsIssue: Boolean,
    var showGeneralInquiry: Boolean,

    @SerializedName("showOutageTable")
    var showTrackOutage: Boolean,
    @SerializedName("showCommunicationsIssuesTable")
    var showTrackCommunicationsIssue: Boolean,
    @SerializedName("showServiceRequestsTable")
    var showServiceRequests: Boolean,

    var showLocations: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Each flag is written as 1 or 0; the order must stay in step with createFromParcel.
            writeInt(if (showReportOutage) 1 else 0)
            writeInt(if (showReportCommunicationsIssue) 1 else 0)
            writeInt(if (showGeneralInquiry) 1 else 0)

            writeInt(if (showTrackOutage) 1 else 0)
            writeInt(if (showTrackCommunicationsIssue) 1 else 0)
            writeInt(if (showServiceRequests) 1 else 0)

            writeInt(if (showLocations) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoopContactUsOptions> {
            // Any nonzero int reads back as true, so the 1 and 0 written above map back to true
            // and false.
            override fun createFromParcel(parcel: Parcel) = CoopContactUsOptions(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<CoopContactUsOptions?>(size)
        }
    }
}
