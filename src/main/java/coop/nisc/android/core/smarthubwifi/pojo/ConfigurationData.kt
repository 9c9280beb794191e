/*
 * Carries configuration made of four parts: feature sets keyed by external id, device tasks keyed
 * by task name, a list of alert severity color strings, and misc features. Parcel has no direct
 * typed-map write used here, so each map is written by hand as a count followed by key/value
 * pairs. The string list and misc features come after the maps. createFromParcel reads back in
 * exactly that order. Pair order inside each map follows HashMap iteration, which is harmless
 * because reading rebuilds entries by key.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.annotation.Mockable

import java.util.HashMap

@Mockable
data class ConfigurationData(
    var featureSets: HashMap<String, ConfigurationFeatureSet> = hashMapOf(),
    var deviceTasks: HashMap<String, DeviceTask> = hashMapOf(),
    var alertSeverityColors: List<String> = arrayListOf(),
    var miscFeatures: MiscFeatures
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationData> = object : Parcelable.Creator<ConfigurationData> {

            override fun createFromParcel(input: Parcel): ConfigurationData {
                // Read externalId -> featureSet map
                val featureSetSize: Int = input.readInt()
                // The map is pre-sized from the count. A count of 0 gives an empty map and the
                // loop body never runs.
                val featureSets: HashMap<String, ConfigurationFeatureSet> =
                    HashMap(featureSetSize)
                for (j in 0 until featureSetSize) {
                    // Keys come from writeString on non-null map keys, so !! holds for parcels
                    // produced by writeToParcel.
                    val externalId: String = input.readString()!!
                    val featureSet: ConfigurationFeatureSet = ConfigurationFeatureSet.CREATOR.createFromParcel(input)
                    // A repeated key would overwrite the earlier entry. Parcels from writeToParcel
                    // have no duplicates because they come from a map.
                    featureSets[externalId] = featureSet
                }

                // Read taskName -> DeviceTask map
                val deviceTasksSize: Int = input.readInt()
                val deviceTasks: HashMap<String, DeviceTask> =
                    HashMap(deviceTasksSize)
                for (j in 0 until deviceTasksSize) {
                    val taskName: String = input.readString()!!
                    val deviceTask: DeviceTask = DeviceTask.CREATOR.createFromParcel(input)
                    deviceTasks[taskName] = deviceTask
                }

                return ConfigurationData(
                    featureSets,
                    deviceTasks,
                    input.createStringArrayList()!!,
                    MiscFeatures.CREATOR.createFromParcel(input)
                )
            }

            override fun newArray(size: Int): Array<ConfigurationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: two feature sets write the int 2, then key1 with set1's fields, then key2 with
        // set2's fields. The reader loops j = 0 and 1 to rebuild both.
        dest.writeInt(featureSets.size)
        for ((key, value) in featureSets) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }

        dest.writeInt(deviceTasks.size)
        for ((key, value) in deviceTasks) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }

        // The string list and misc features must stay in this order to match the last two
        // constructor arguments read in createFromParcel.
        dest.writeStringList(alertSeverityColors)
        miscFeatures.writeToParcel(dest, flags)
    }

}
