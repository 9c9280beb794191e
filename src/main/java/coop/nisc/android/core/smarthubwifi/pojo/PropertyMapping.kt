/*
 * Describes how one named property maps to a UI widget, its access control, label, default value
 * and selection choices, and parcels that description. The six strings are written first in
 * declaration order. Then comes the selection list as a count followed by each entry. Last are the
 * two nullable history flags, each as a presence-plus-value int pair. createFromParcel must read
 * in exactly this order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

data class PropertyMapping(
        var propName: String = "",
        var propType: String = "",
        var uxWidgetType: String = "",
        var accessControl: String = "",
        var uxLabel: String = "",
        var defaultValue: String = "",
        var selectionMapping: MutableList<SelectionMapping> = mutableListOf(),
        var addToHistory: Boolean?,
        var addToDailyHistory: Boolean?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(propName)
        parcel.writeString(propType)
        parcel.writeString(uxWidgetType)
        parcel.writeString(accessControl)
        parcel.writeString(uxLabel)
        parcel.writeString(defaultValue)
        // The count lets the reader rebuild the list by calling the SelectionMapping creator that
        // many times; an empty list writes just 0.
        parcel.writeInt(selectionMapping.size)
        for(selection in selectionMapping) {
            selection.writeToParcel(parcel, flags)
        }
        if(addToHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because a var property could change between the null check and this
            // read, so Kotlin cannot smart-cast it.
            parcel.writeInt(if(addToHistory!!) 1 else 0)
        }
        if(addToDailyHistory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(addToDailyHistory!!) 1 else 0)
        }
    }
    companion object CREATOR : Parcelable.Creator<PropertyMapping> {
        override fun createFromParcel(parcel: Parcel): PropertyMapping {
            // Each readString result is asserted non-null, so a parcel holding a null string at
            // any of these positions throws instead of building the object.
            return PropertyMapping(
                    propName = parcel.readString()!!,
                    propType = parcel.readString()!!,
                    uxWidgetType = parcel.readString()!!,
                    accessControl = parcel.readString()!!,
                    uxLabel = parcel.readString()!!,
                    defaultValue = parcel.readString()!!,
                    selectionMapping = MutableList(parcel.readInt()) {
                        SelectionMapping.CREATOR.createFromParcel(parcel)
                    },
                    addToHistory = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    addToDailyHistory = if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PropertyMapping?> {
            return arrayOfNulls(size)
        }
    }
}
