/*
 * Stores MeterSubType as its constant name, with null allowed in both directions.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.meter.MeterSubType

class MeterSubTypeStringTypeConverter {

    @TypeConverter
    fun fromMeterSubType(value: MeterSubType?) : String? {
        return value?.name
    }

    @TypeConverter
    fun toMeterSubType(value: String?) : MeterSubType? {
        return try {
            // A null column becomes an empty string, which like any unknown name fails the lookup
            // and is caught, so both cases return null rather than throw.
            enumValueOf<MeterSubType>(value ?: "")
        } catch (e: IllegalArgumentException){
            null
        }
    }
}
