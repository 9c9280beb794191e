/*
 * Holds outage-reporting settings with defaults and parcels them as an int flag, two strings and
 * an int, in the same order the Parcel constructor reads them back, with CREATOR as the entry
 * point Android uses to rebuild instances.
 */
package coop.nisc.android.core.pojo.settings.outage

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.pojo.settings.SmarthubSetting

data class OutageSettings(
    val disableReportKnownOutage: Boolean = true,
    val exceededMaxKnownOutageMessage: String = "",
    val existingOutageReportedMessage: String = "",
    val maxReportsForKnownOutage: Int = 10
) : SmarthubSetting(), Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; any nonzero int becomes true, and a
     * null message string fails the !! assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (disableReportKnownOutage) 1 else 0)
        dest.writeString(exceededMaxKnownOutageMessage)
        dest.writeString(existingOutageReportedMessage)
        dest.writeInt(maxReportsForKnownOutage)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutageSettings> = object : Parcelable.Creator<OutageSettings> {
            override fun createFromParcel(parcel: Parcel): OutageSettings = OutageSettings(parcel)
            override fun newArray(size: Int): Array<OutageSettings?> = arrayOfNulls(size)
        }
    }
}
