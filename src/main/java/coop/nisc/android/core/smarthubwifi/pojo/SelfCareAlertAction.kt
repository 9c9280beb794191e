/*
 * Builds a self care record from an Alert by copying its type-3 action into flat fields, and
 * carries the record through a Parcel. The table and column constants name where such records are
 * kept in local storage.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class representing the self care action associated with an alert.
 */
data class SelfCareAlertAction(
    var id: String = "",
    var type: Int = 3,
    var severity: Int = 0,
    var alertTitle: String? = null,
    var alertDescription: String? = null,
    var solutionStatement: String? = null,
    var solutionLinkLabel: String? = null,
    var solutionLink: String? = null,
    var solutionActionLabel: String? = null,
    var solutionActionGroovyScriptName: String? = null,
    var selfCareAlertActionId: Long = 0,
    var alertId: String
) : Parcelable {
    /**
     * The primary constructor requires alertId, so it is passed first and the remaining fields are
     * then filled in from the alert.
     */
    constructor(alert: Alert) : this(alertId = alert.id) {
        setFieldsFromAlert(alert)
    }

    fun setFieldsFromAlert(alert: Alert) {
        // Every action of type 3 overwrites the fields, so the last one wins: with two such
        // actions, id comes from the second, and if the second has null contents the title and
        // text fields keep the first action's values. With no type-3 action, all fields keep their
        // prior values.
        alert.alertActionsList
            .asSequence()
            .filter { it.type == 3 }
            .forEach {
                id = it.id
                type = 3
                // Severity comes from the alert itself, not from the action.
                severity = alert.severity
                it.contents?.let { contents ->
                    alertTitle = contents.alertTitle
                    alertDescription = contents.alertDescription
                    solutionStatement = contents.solutionStatement
                    solutionLinkLabel = contents.solutionLinkLabel
                    solutionLink = contents.solutionLink
                    solutionActionLabel = contents.solutionActionLabel
                    solutionActionGroovyScriptName = contents.solutionActionGroovyScriptName
                }

                alertId = alert.id
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(type)
        dest.writeInt(severity)
        dest.writeString(alertTitle)
        dest.writeString(alertDescription)
        dest.writeString(solutionStatement)
        dest.writeString(solutionLinkLabel)
        dest.writeString(solutionLink)
        dest.writeString(solutionActionLabel)
        dest.writeString(solutionActionGroovyScriptName)
        // This write order must match the named-argument read order in Creator, since Parcel data
        // carries no field names.
        dest.writeLong(selfCareAlertActionId)
        dest.writeString(alertId)
    }

    class Creator : Parcelable.Creator<SelfCareAlertAction> {
        /**
         * id and alertId are written from non-null properties, so reading them with !! holds for
         * parcels made by writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = SelfCareAlertAction(
            id = source.readString()!!,
            type = source.readInt(),
            severity = source.readInt(),
            alertTitle = source.readString(),
            alertDescription = source.readString(),
            solutionStatement = source.readString(),
            solutionLinkLabel = source.readString(),
            solutionLink = source.readString(),
            solutionActionLabel = source.readString(),
            solutionActionGroovyScriptName = source.readString(),
            selfCareAlertActionId = source.readLong(),
            alertId = source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<SelfCareAlertAction?>(size)
    }

    companion object {
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_ALERT_ID = "alert_id"
        const val TABLE_NAME = "wifi_self_care_alert_actions"

        @JvmField
        val CREATOR: Parcelable.Creator<SelfCareAlertAction> = Creator()
    }
}
