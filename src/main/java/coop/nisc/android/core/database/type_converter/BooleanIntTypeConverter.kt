/*
 * Stores a Boolean in an integer column as 1 or 0.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

class BooleanIntTypeConverter {

    @TypeConverter
    fun fromBoolean(value: Boolean) : Int {
        return if (value) 1 else 0
    }

    @TypeConverter
    fun toBoolean(value: Int) : Boolean {
       // Any positive value reads as true; zero and negatives read as false.
       return (value > 0)
    }
}
