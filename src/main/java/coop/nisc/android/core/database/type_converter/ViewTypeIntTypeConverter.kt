/*
 * Stores ViewType in an integer column by its value field and looks it up again with
 * getViewTypeForValue.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.graph.view.ViewType

class ViewTypeIntTypeConverter {

    @TypeConverter
    fun fromIndustry(value: ViewType) : Int {
        return value.value
    }

    @TypeConverter
    @Throws(IllegalAccessException::class)
    fun toIndustry(value: Int) : ViewType {
        return ViewType.getViewTypeForValue(value)
    }
}
