/*
 * Describes the title, description and solution details of an alert, with every field optional.
 * Gson can fill it from JSON, and Android can copy it through a Parcel. AlertAction also reads and
 * writes these fields inline inside its own parcel, so the field order here is shared with that
 * class.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys alarmTitle and alarmDescription to alertTitle and alertDescription, so
 * the Kotlin names differ from the names on the wire.
 */
class AlertActionContents(
    @SerializedName("alarmTitle")
    val alertTitle: String? = null,
    @SerializedName("alarmDescription")
    val alertDescription: String? = null,
    val solutionStatement: String? = null,
    val solutionLinkLabel: String? = null,
    val solutionLink: String? = null,
    val solutionActionLabel: String? = null,
    val solutionActionGroovyScriptName: String? = null,
    val formattedText: String? = null
) : Parcelable {
    /**
     * Reads all eight strings in the exact order writeToParcel writes them, and any of them may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        alertTitle = parcel.readString(),
        alertDescription = parcel.readString(),
        solutionStatement = parcel.readString(),
        solutionLinkLabel = parcel.readString(),
        solutionLink = parcel.readString(),
        solutionActionLabel = parcel.readString(),
        solutionActionGroovyScriptName = parcel.readString(),
        formattedText = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alertTitle)
        parcel.writeString(alertDescription)
        parcel.writeString(solutionStatement)
        parcel.writeString(solutionLinkLabel)
        parcel.writeString(solutionLink)
        parcel.writeString(solutionActionLabel)
        parcel.writeString(solutionActionGroovyScriptName)
        parcel.writeString(formattedText)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AlertActionContents> {
        override fun createFromParcel(parcel: Parcel) = AlertActionContents(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AlertActionContents>(size)
    }
}
