/*
 * Stores SystemOfRecord in an integer column by its id and reads it back through
 * SystemOfRecord.fromID.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.industry.SystemOfRecord

class SystemOfRecordIntTypeConverter {

    @TypeConverter
    fun fromSystemOfRecord(value: SystemOfRecord) : Int {
        // Both directions are non-null, so neither the column nor the property can carry null
        // through this converter.
        return value.id
    }

    @TypeConverter
    fun toSystemOfRecord(value: Int) : SystemOfRecord {
       return SystemOfRecord.fromID(value)
    }
}
