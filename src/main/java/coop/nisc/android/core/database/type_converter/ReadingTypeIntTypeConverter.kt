/*
 * Stores ReadingType in an integer column by its value field and looks it up again with
 * getReadingTypeByValue.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.reading.ReadingType

class ReadingTypeIntTypeConverter {

    @TypeConverter
    fun fromReadingType(value: ReadingType?) : Int? {
        return value?.value
    }

    @TypeConverter
    fun toReadingType(value: Int?) : ReadingType? {
        // A null column returns null before the lookup, because getReadingTypeByValue takes a
        // non-null Int.
        value ?: return null
        return ReadingType.getReadingTypeByValue(value)
    }
}
