/*
 * Stores InvoiceStatus in an integer column by its id and reads it back through
 * InvoiceStatus.fromID.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.miscellaneousreceivable.InvoiceStatus

class InvoiceStatusIdTypeConverter {

    @TypeConverter
    fun fromSystemOfRecord(value: InvoiceStatus?) : Int? {
        // A null status is written as a null id, and a null id is passed to fromID as it is.
        return value?.id
    }

    @TypeConverter
    fun toSystemOfRecord(value: Int?) : InvoiceStatus? {
       return InvoiceStatus.fromID(value)
    }
}
