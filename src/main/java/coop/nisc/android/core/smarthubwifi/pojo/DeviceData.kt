/*
 * Parcelable snapshot of a device's feature sets, task results, alerts and status, where Gson
 * fills alerts from the JSON key "alarms". Parceling writes featureSets as a tagged parcelable,
 * then taskResults inline, then a count-prefixed run of alerts, and finally deviceStatus inline.
 * createFromParcel reads them back in exactly that order, so adding or reordering a field means
 * changing both sides.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import coop.nisc.android.core.annotation.Mockable

@Mockable
open class DeviceData(
    var featureSets: FeatureSets,
    var taskResults: TaskResults,
    @SerializedName("alarms")
    var alerts: List<Alert>,
    var deviceStatus: DeviceStatus
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(featureSets, flags)
        taskResults.writeToParcel(dest, flags)
        val alertsSize = alerts.size
        // The size prefix tells the reader how many Alert records follow; an empty list writes 0
        // and no records.
        dest.writeInt(alertsSize)
        for (i in 0 until alertsSize) {
            alerts[i].writeToParcel(dest, flags)
        }
        deviceStatus.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DeviceData> {
        override fun createFromParcel(parcel: Parcel): DeviceData {
            val featureSets: FeatureSets = parcel.readParcelable(DeviceData::class.java.classLoader)!!
            val taskResults = TaskResults.CREATOR.createFromParcel(parcel)
            val alertsSize = parcel.readInt()
            val alerts = ArrayList<Alert>(alertsSize)
            // 1..alertsSize runs alertsSize times, matching the writer's 0 until size loop; for
            // example, 3 reads three alerts, and for 0 the range is empty so nothing is read.
            for (i in 1..alertsSize) {
                alerts.add(Alert.CREATOR.createFromParcel(parcel))
            }
            val deviceStatus = DeviceStatus.CREATOR.createFromParcel(parcel)
            return DeviceData(featureSets, taskResults, alerts, deviceStatus)
        }

        override fun newArray(size: Int): Array<DeviceData?> {
            return arrayOfNulls(size)
        }
    }
}
