/*
 * Holds one configuration feature set's labels, access settings and a map of property mappings,
 * and carries it across Android parcels. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: seven strings, then the map as a count followed by key and value
 * pairs, then two booleans stored as ints. CREATOR is what the framework calls to rebuild an
 * instance from a parcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class ConfigurationFeatureSet(
    var featureSetId: String = "",
    var uxTitle: String = "",
    var uxGroup: String = "",
    var accessControl: String = "",
    var ascRoleName: String = "",
    var mappingType: String = "",
    var alarmIdPropName: String = "",
    var propertyMapping: HashMap<String, PropertyMapping> = HashMap(),
    var restoreAllowed: Boolean = false,
    var dailyHistoryEnabled: Boolean = false
) : Parcelable {
    /**
     * Each readString is asserted non-null, so a parcel not laid out by writeToParcel below throws
     * here rather than yielding a partly filled object.
     */
    constructor(parcel: Parcel) : this(
        featureSetId = parcel.readString()!!,
        uxTitle = parcel.readString()!!,
        uxGroup = parcel.readString()!!,
        accessControl = parcel.readString()!!,
        ascRoleName = parcel.readString()!!,
        mappingType = parcel.readString()!!,
        alarmIdPropName = parcel.readString()!!,
        propertyMapping = HashMap<String, PropertyMapping>().apply {
            // The leading count decides how many key and value pairs follow, and a count of zero
            // leaves the map empty.
            repeat(parcel.readInt()) {
                put(parcel.readString() ?: "", PropertyMapping.CREATOR.createFromParcel(parcel))
            }
        },
        restoreAllowed = parcel.readInt() != 0,
        dailyHistoryEnabled = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(featureSetId)
        parcel.writeString(uxTitle)
        parcel.writeString(uxGroup)
        parcel.writeString(accessControl)
        parcel.writeString(ascRoleName)
        parcel.writeString(mappingType)
        parcel.writeString(alarmIdPropName)
        parcel.writeInt(propertyMapping.size)
        propertyMapping.forEach { entry ->
            parcel.writeString(entry.key)
            entry.value.writeToParcel(parcel, flags)
        }
        // Booleans travel as 1 or 0, and on read any non-zero int counts as true.
        parcel.writeInt(if (restoreAllowed) 1 else 0)
        parcel.writeInt(if (dailyHistoryEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigurationFeatureSet> {
            override fun createFromParcel(parcel: Parcel): ConfigurationFeatureSet {
                return ConfigurationFeatureSet(parcel)
            }

            override fun newArray(size: Int): Array<ConfigurationFeatureSet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
