/*
 * Holds eleven navigation label strings, each defaulting to empty, and makes them Parcelable.
 * writeToParcel writes the fields in declaration order, and Creator reads them back by position
 * into the constructor. Both must change together when a field is added or reordered. Every
 * parameter is a String, so a mismatch would swap labels instead of failing.
 */
package coop.nisc.android.core.pojo.settings.navigationlabels

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.settings.SmarthubSetting

data class NavigationLabelSettings(
    val billAndPay: String = "",
    val usage: String = "",
    val contactUs: String = "",
    val settings: String = "",
    val makeAPayment: String = "",
    val myServices: String = "",
    val notifications: String = "",
    val programManagement: String = "",
    val reportPowerOutage: String = "",
    val reportCommunicationIssue: String = "",
    val signOut: String = ""
) : SmarthubSetting(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billAndPay)
        dest.writeString(usage)
        dest.writeString(contactUs)
        dest.writeString(settings)
        dest.writeString(makeAPayment)
        dest.writeString(myServices)
        dest.writeString(notifications)
        dest.writeString(programManagement)
        dest.writeString(reportPowerOutage)
        dest.writeString(reportCommunicationIssue)
        dest.writeString(signOut)
    }

    class Creator : Parcelable.Creator<NavigationLabelSettings> {
        /**
         * The !! assertions hold for parcels from writeToParcel, because every field written there
         * is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = NavigationLabelSettings(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NavigationLabelSettings>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationLabelSettings> = Creator()
    }
}
