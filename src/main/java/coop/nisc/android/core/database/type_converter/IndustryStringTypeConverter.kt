/*
 * Stores Industry in a text column by constant name and rebuilds it by name.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.reading.Industry

class IndustryStringTypeConverter {

    @TypeConverter
    fun fromIndustry(value: Industry) : String {
        return value.name
    }

    @TypeConverter
    fun toIndustry(value: String) : Industry {
       // Unknown text makes valueOf throw IllegalArgumentException instead of returning a default.
       return Industry.valueOf(value)
    }
}
