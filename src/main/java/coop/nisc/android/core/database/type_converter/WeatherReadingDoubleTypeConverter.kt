/*
 * Stores a WeatherReading in a nullable real column as its temperature alone.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.weather.WeatherReading

class WeatherReadingDoubleTypeConverter {

    @TypeConverter
    fun fromWeatherReading(value: WeatherReading?) : Double? {
        return value?.temperature
    }

    @TypeConverter
    fun toWeatherReading(value: Double?) : WeatherReading? {
        value?.let {
            // Only the temperature is restored, so nothing else the object held survives the round
            // trip; a null column gives null.
            return WeatherReading(temperature = it)
        } ?: return null
    }
}
