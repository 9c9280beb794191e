/*
 * Lets Room persist a WifiBand as the text of its constant name and rebuild it by looking that
 * name up.
 */
package coop.nisc.android.core.smarthubwifi.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.smarthubwifi.pojo.WifiBand

class WifiBandStringTypeConverter {

    @TypeConverter
    fun fromWifiBand(value: WifiBand): String {
        return value.name
    }

    @TypeConverter
    fun toWifiBand(value: String): WifiBand {
        return WifiBand.valueOf(value)
    }
}
