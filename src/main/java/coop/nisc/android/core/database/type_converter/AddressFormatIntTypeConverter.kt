/*
 * Stores AddressFormat in an integer column by its id and reads it back through
 * AddressFormat.fromID.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.location.AddressFormat

class AddressFormatIntTypeConverter {

    @TypeConverter
    fun fromAddressFormat(value: AddressFormat?) : Int? {
        // A null format gives a null column, and fromID receives that null unchanged.
        return value?.id
    }

    @TypeConverter
    fun toAddressFormat(value: Int?) : AddressFormat? {
       return AddressFormat.fromID(value)
    }
}
