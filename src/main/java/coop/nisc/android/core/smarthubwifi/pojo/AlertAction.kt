/*
 * Carries one alert action, with numeric and string forms of its type and severity, optional
 * structured contents and a raw contents string, and copies it through a Parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class AlertAction(
    val id: String,
    val type: Int,
    val typeStr: String,
    val contents: AlertActionContents? = null,
    val nonNormalizedcontents: String,
    val severity: Int,
    val severityStr: String
) : Parcelable {
    /**
     * Before the nested contents comes an int flag: 0 means contents is null, and any other value
     * means the nested fields follow inline in this same parcel.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        type = parcel.readInt(),
        typeStr = parcel.readString(),
        contents = if (parcel.readInt() == 0) null else AlertActionContents(parcel),
        nonNormalizedcontents = parcel.readString(),
        severity = parcel.readInt(),
        severityStr = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(typeStr)
        // Writes 1 and then the nested fields, or writes only 0, matching the flag the parcel
        // constructor checks.
        contents?.let {
            parcel.writeInt(1)
            contents.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(nonNormalizedcontents)
        parcel.writeInt(severity)
        parcel.writeString(severityStr)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AlertAction> {
        override fun createFromParcel(parcel: Parcel) = AlertAction(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AlertAction>(size)
    }
}
