/*
 * Carries two analytics configuration strings through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same two strings in the same order, secret first.
 */
package coop.nisc.android.core.pojo.analytics

import android.os.Parcel
import android.os.Parcelable

class MobileAnalyticsSettings(
    var coopAndroidApiSecret: String = "",
    var coopAndroidMeasurementId: String = "",
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<MobileAnalyticsSettings>
    {
        override fun createFromParcel(parcel: Parcel) = MobileAnalyticsSettings(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<MobileAnalyticsSettings?>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(coopAndroidApiSecret)
        dest.writeString(coopAndroidMeasurementId)
    }
}
