/*
 * Stores UnitsOfMeasure as its toString() text and parses it back with safeValueOf.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.reading.UnitsOfMeasure

class UnitsOfMeasureStringTypeConverter {

    @TypeConverter
    fun fromUnitsOfMeasure(value: UnitsOfMeasure) : String {
        return value.toString() // uses toString(), not name
    }

    @TypeConverter
    fun toUnitsOfMeasure(value: String) : UnitsOfMeasure {
       // The round trip relies on safeValueOf recognising the text that toString() produces, which
       // need not be the constant name.
       return UnitsOfMeasure.safeValueOf(value)
    }
}
