/*
 * Alert holds one Wi-Fi alert, with Gson filling its fields by name and `alarmActions` mapped onto
 * `alertActionsList`. It is passed between Android components as a Parcelable. `writeToParcel`
 * flattens every field in constructor order, and `CREATOR.createFromParcel` reads them back in
 * that same order. Optional values are written behind a 0/1 presence flag, and the action list is
 * written behind its element count. The companion also holds storage table and column names and a
 * factory for a locally built gateway-offline alert.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import coop.nisc.android.core.viewmodel.LoadableResource

/**
 * Every property has a non-null default except the two optional action fields, so an instance
 * built with no arguments or a partial JSON body still has usable strings and zeros.
 */
data class Alert(
    var id: String = "",
    var alarmedObj: String = "",
    var severity: Int = 0,
    var severityStr: String = "0",
    var title: String = "",
    var description: String = "",
    var category: Int = 0,
    var categoryStr: String = "0",
    var reason: String = "",
    var paramName: String = "",
    var createTimeStr: String = "0",
    var createTime: Long = 0,
    var lastTimeStr: String = "0",
    var lastTime: Long = 0,
    var count: Int = 0,
    var acked: Boolean = false,
    var ackedTimeStr: String = "0",
    var ackedTime: Int = 0,
    var ackByUsername: String = "",
    var domain: String = "",
    var vendorFullName: String = "",
    var hwVersion: String = "",
    @SerializedName("alarmActions")
    var alertActionsList: MutableList<AlertAction> = mutableListOf(),
    var selfCareAlertAction: SelfCareAlertAction? = null,
    var alertActionStatus: LoadableResource.Status? = null,
    var cpeId: String = ""
) : Parcelable {
    companion object {
        const val TABLE_NAME = "wifi_alerts"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_CPE_ID = "cpe_id"

        // Alert ids
        const val GATEWAY_OFFLINE_ALERT = "ALARM_552"

        /**
         * The alert is built on the device rather than received. Only id, severity, category, the
         * self-care action, lastTime (current wall-clock millis) and cpeId are set, so createTime
         * stays 0 and acked stays false.
         */
        fun createGatewayOfflineAlert(cpeId: String) =
            Alert(
                id = GATEWAY_OFFLINE_ALERT,
                severity = 1,
                category = 4,
                selfCareAlertAction = SelfCareAlertAction(
                    alertTitle = "Router is Offline",
                    alertId = GATEWAY_OFFLINE_ALERT,
                    alertDescription = "To reconnect turn off the router for 3-5 minutes, then turn the router back on. " +
                            "Wait 1-2 minutes for the router to fully reboot. Click Connect.",
                    solutionActionLabel = "CONNECT",
                    solutionActionGroovyScriptName = "DeviceFeatureSetMapper"
                ),
                lastTime = System.currentTimeMillis(),
                cpeId = cpeId
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<Alert> {
            override fun createFromParcel(parcel: Parcel): Alert {
                // The arguments are positional, so they must match both the constructor's
                // parameter order and the write order in writeToParcel. Reordering a field in only
                // one place makes every later read land on the wrong value.
                return Alert(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<AlertAction>().apply {
                        // The count comes first; a count of 0 leaves the list empty and reads
                        // nothing more for it.
                        val size = parcel.readInt()
                        repeat(size) {
                            // Each element is read by AlertAction's own creator, which consumes
                            // exactly the bytes its writeToParcel produced.
                            add(AlertAction.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else SelfCareAlertAction.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LoadableResource.Status.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            // The array starts as all nulls; the framework fills the slots afterwards.
            override fun newArray(size: Int): Array<Alert?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Write order here is the read order in createFromParcel, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(alarmedObj)
        dest.writeInt(severity)
        dest.writeString(severityStr)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(category)
        dest.writeString(categoryStr)
        dest.writeString(reason)
        dest.writeString(paramName)
        dest.writeString(createTimeStr)
        dest.writeLong(createTime)
        dest.writeString(lastTimeStr)
        dest.writeLong(lastTime)
        dest.writeInt(count)
        // The Boolean travels as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (acked) 1 else 0)
        dest.writeString(ackedTimeStr)
        dest.writeInt(ackedTime)
        dest.writeString(ackByUsername)
        dest.writeString(domain)
        dest.writeString(vendorFullName)
        dest.writeString(hwVersion)
        // The size prefix tells the reader how many AlertAction records follow.
        dest.writeInt(alertActionsList.size)
        alertActionsList.forEach { it.writeToParcel(dest, flags) }
        // The flag 0 means absent with nothing following, and 1 means a SelfCareAlertAction
        // payload follows.
        if (selfCareAlertAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selfCareAlertAction!!.writeToParcel(dest, flags)
        }

        if (alertActionStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name and restored with valueOf, which throws if no constant of
            // that name exists when reading.
            dest.writeString(alertActionStatus!!.name)
        }

        // cpeId is written last to match the final constructor argument.
        dest.writeString(cpeId)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
