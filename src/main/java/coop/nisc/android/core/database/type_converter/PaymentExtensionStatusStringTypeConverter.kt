/*
 * Maps PaymentExtensionStatus to its constant name and back through safeValueOf, accepting null in
 * both directions.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

import coop.nisc.android.core.pojo.payment.PaymentExtensionStatus

class PaymentExtensionStatusStringTypeConverter {

    @TypeConverter
    fun fromString(value: String?): PaymentExtensionStatus? {
        return PaymentExtensionStatus.safeValueOf(value)
    }

    @TypeConverter
    fun toString(value: PaymentExtensionStatus?): String? {
        // A null status gives a null column; on the way back a null column is passed straight to
        // safeValueOf.
        return value?.name
    }
}
