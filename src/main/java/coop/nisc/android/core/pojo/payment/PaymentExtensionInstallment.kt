/*
 * Holds one installment of a payment extension: a service type, a due date and four money amounts,
 * linked to its parent extension by paymentExtensionId. The companion's column constants and
 * fromCursor map a database row to an instance, while writeToParcel and Creator carry it through a
 * Parcel. Both of those paths copy the stored amountDue as it is. It changes only when
 * updateAmountDue is called.
 */
package coop.nisc.android.core.pojo.payment

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.database.impl.EnhancedCursor
import java.math.BigDecimal

data class PaymentExtensionInstallment(
    var typeService: String = "",
    var dueDate: Long = 0L,
    var extensionAmount: BigDecimal = BigDecimal.ZERO,
    var billedAmount: BigDecimal = BigDecimal.ZERO,
    var paidAmount: BigDecimal = BigDecimal.ZERO,
    var amountDue: BigDecimal = BigDecimal.ZERO,
    var paymentExtensionId: Long = 0L,
    var id: Long = 0L
) : Parcelable {
    /**
     * Builds a new installment with nothing billed or paid, so amountDue starts equal to
     * extensionAmount, and paymentExtensionId and id stay 0.
     */
    constructor(
        typeService: String,
        dueDate: Long,
        extensionAmount: BigDecimal
    ): this(typeService, dueDate, extensionAmount, BigDecimal.ZERO, BigDecimal.ZERO, extensionAmount)

    fun updateAmountDue() {
        // Due equals extension plus billed minus paid, so 50 + 20 - 30 gives 40. Callers must run
        // this after changing billedAmount or paidAmount, because those setters do not update
        // amountDue.
        amountDue = extensionAmount
            .add(billedAmount)
            .subtract(paidAmount)
    }

    companion object {
        const val TABLE_NAME = "payment_extensions_installment"
        const val COLUMN_NAME_TYPE_SERVICE = "type_service"
        const val COLUMN_NAME_DUE_DATE = "due_date"
        const val COLUMN_NAME_EXTENSION_AMOUNT = "extension_amount"
        const val COLUMN_NAME_BILLED_AMOUNT = "billed_amount"
        const val COLUMN_NAME_PAID_AMOUNT = "paid_amount"
        const val COLUMN_NAME_AMOUNT_DUE = "amount_due"
        const val COLUMN_NAME_PAYMENT_EXTENSION_ID = "payment_extension_id"
        const val COLUMN_NAME_ID = "_id"

        /**
         * Reads the row the cursor currently points at. getColumnIndexOrThrow throws
         * IllegalArgumentException if any listed column is missing from the query. The four
         * amounts go through the EnhancedCursor wrapper, while the text and long columns are read
         * straight from the cursor.
         */
        fun fromCursor(cursor: Cursor): PaymentExtensionInstallment {
            val enhancedCursor = EnhancedCursor.from(cursor)
            return PaymentExtensionInstallment(
                typeService = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_TYPE_SERVICE)),
                dueDate = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_DUE_DATE)),
                extensionAmount = enhancedCursor.getBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXTENSION_AMOUNT)),
                billedAmount = enhancedCursor.getBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_BILLED_AMOUNT)),
                paidAmount = enhancedCursor.getBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAID_AMOUNT)),
                amountDue = enhancedCursor.getBigDecimalFromString(cursor.getColumnIndexOrThrow(COLUMN_NAME_AMOUNT_DUE)),
                paymentExtensionId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_PAYMENT_EXTENSION_ID)),
                id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentExtensionInstallment> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentExtensionInstallment> {
        override fun createFromParcel(parcel: Parcel): PaymentExtensionInstallment {
            // Reads must follow the exact order and types used in writeToParcel. Any mismatch
            // shifts every later field. The !! throws if the parcel holds a null string.
            return PaymentExtensionInstallment(
                typeService = parcel.readString()!!,
                dueDate = parcel.readLong(),
                extensionAmount = parcel.readSerializable() as BigDecimal,
                billedAmount = parcel.readSerializable() as BigDecimal,
                paidAmount = parcel.readSerializable() as BigDecimal,
                amountDue = parcel.readSerializable() as BigDecimal,
                paymentExtensionId = parcel.readLong(),
                id = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PaymentExtensionInstallment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeService)
        dest.writeLong(dueDate)
        // BigDecimal is written as a Serializable so the value and scale come back unchanged. The
        // cast in createFromParcel depends on this.
        dest.writeSerializable(extensionAmount)
        dest.writeSerializable(billedAmount)
        dest.writeSerializable(paidAmount)
        dest.writeSerializable(amountDue)
        dest.writeLong(paymentExtensionId)
        dest.writeLong(id)
    }
}
