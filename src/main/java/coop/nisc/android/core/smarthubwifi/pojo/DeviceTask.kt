/*
 * Holds one device task's labels, access settings, two optional flags, a map of property mappings
 * and an optional input, and turns it into an Android Parcel and back. writeToParcel and the
 * Parcel constructor must walk the fields in the same order and use the same presence markers.
 * CREATOR gives the framework access to the Parcel constructor.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class DeviceTask(
    var deviceTaskId: String = "",
    var uxLabel: String = "",
    var accessControl: String = "",
    var ascRoleName: String = "",
    var uxConfirmPrompt: String = "",
    var diagTest: Boolean? = null,
    var historyEnabled: Boolean? = null,
    var mappingType: String = "",
    var alarmIdPropName: String = "",
    var propertyMapping: HashMap<String,PropertyMapping> = HashMap(),
    var taskInput: TaskInput? = null
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each nullable Boolean arrives as
     * a presence int and then a value int, so the pair 1,0 gives false and a lone 0 gives null.
     * Each string uses !! and throws if a null string is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { count ->
            HashMap<String, PropertyMapping>(count).apply {
                for (i in 0..<count) {
                    // Reads count key/value pairs in the order they were written. The map is
                    // presized to count, and a count of 0 leaves it empty.
                    put(parcel.readString() ?: "", PropertyMapping.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() != 0) TaskInput.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceTaskId)
        parcel.writeString(uxLabel)
        parcel.writeString(accessControl)
        parcel.writeString(ascRoleName)
        parcel.writeString(uxConfirmPrompt)
        // The presence marker goes first so the reader can tell null apart from false.
        if (diagTest != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (diagTest!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (historyEnabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (historyEnabled!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mappingType)
        parcel.writeString(alarmIdPropName)
        // The size goes first so the reader knows how many key/value pairs follow.
        parcel.writeInt(propertyMapping.size)
        for (entry in propertyMapping) {
            parcel.writeString(entry.key)
            entry.value.writeToParcel(parcel, flags)
        }
        if (taskInput != null) {
            parcel.writeInt(1)
            taskInput!!.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceTask> {
            override fun createFromParcel(parcel: Parcel): DeviceTask {
                return DeviceTask(parcel)
            }

            override fun newArray(size: Int): Array<DeviceTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
