/*
 * Stores FlowDirection as its enum constant name and rebuilds it by name.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.reading.FlowDirection

class FlowDirectionStringTypeConverter {

    @TypeConverter
    fun fromFlowDirection(value: FlowDirection) : String {
        return value.name
    }

    @TypeConverter
    fun toIndustry(value: String) : FlowDirection {
       // valueOf throws IllegalArgumentException for text that names no constant, so there is no
       // fallback value.
       return FlowDirection.valueOf(value)
    }
}
