/*
 * Stores ServiceStatus in a text column by constant name and restores it with valueOf.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.servicelocation.ServiceStatus

class ServiceStatusStringConverter {

    @TypeConverter
    fun fromIndustry(value: ServiceStatus) : String {
        return value.name
    }

    @TypeConverter
    fun toIndustry(value: String) : ServiceStatus {
       // A stored name that matches no constant throws IllegalArgumentException.
       return ServiceStatus.valueOf(value)
    }
}
