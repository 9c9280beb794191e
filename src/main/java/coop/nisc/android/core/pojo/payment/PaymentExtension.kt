/*
 * Models a payment extension for an account and its installments, and moves it between a database
 * row, an Android Parcel and in-memory totals. fromCursor fills only the row columns, so the
 * totals stay at zero and the installment list stays empty until a caller adds installments and
 * calls setTotals. writeToParcel and Creator must keep the same field order, because the Parcel
 * carries no field names.
 */
package coop.nisc.android.core.pojo.payment

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.util.UtilMath
import java.math.BigDecimal

@Mockable
data class PaymentExtension(
    var accountNumber: String = "",
    var creationDate: Long? = null,
    var createdBy: String? = null,
    var status: PaymentExtensionStatus? = null,
    var comments: String? = null,
    var totalExtensionAmount: BigDecimal = BigDecimal.ZERO,
    var totalBilledAmount: BigDecimal = BigDecimal.ZERO,
    var totalPaidAmount: BigDecimal = BigDecimal.ZERO,
    var totalAmountDue: BigDecimal = BigDecimal.ZERO,
    var installments: MutableList<PaymentExtensionInstallment> = mutableListOf(),
    var id: Long = 0
) : Parcelable {

    /**
     * Resets all four totals and then sums each field across the installments, so calling it twice
     * gives the same result. For example, extension amounts of 50 and 30 give a
     * totalExtensionAmount of 80. An empty list leaves all four totals at zero.
     */
    fun setTotals() {
        totalExtensionAmount = BigDecimal.ZERO
        totalBilledAmount = BigDecimal.ZERO
        totalPaidAmount = BigDecimal.ZERO
        totalAmountDue = BigDecimal.ZERO

        installments.forEach { installment ->
            totalExtensionAmount = totalExtensionAmount.add(installment.extensionAmount)
            totalBilledAmount = totalBilledAmount.add(installment.billedAmount)
            totalPaidAmount = totalPaidAmount.add(installment.paidAmount)
            totalAmountDue = totalAmountDue.add(installment.amountDue)
        }
    }

    /**
     * Calls updateAmountDue on each installment before checking it, so the amounts due are changed
     * as a side effect. Returns true at the first installment whose due date is now or earlier and
     * whose amount due is above zero. Returns false for an empty list.
     */
    fun isDelinquent(): Boolean {
        if (installments.isNotEmpty()) {
            val currentDateTime = System.currentTimeMillis()

            installments.forEach {
                it.updateAmountDue()

                // The comparison is inclusive, so an installment that falls due at exactly the
                // current millisecond already counts.
                if (it.dueDate <= currentDateTime && UtilMath.isGreaterThanZero(it.amountDue)) {
                    return true
                }
            }
        }

        return false
    }

    companion object {
        const val TABLE_NAME = "payment_extensions"
        const val COLUMN_NAME_ID = BaseColumns._ID
        const val COLUMN_NAME_ACCOUNT_NUMBER = "account_number"
        const val COLUMN_NAME_CREATION_DATE = "creation_date"
        const val COLUMN_NAME_CREATED_BY = "created_by"
        const val COLUMN_NAME_STATUS = "status"
        const val COLUMN_NAME_COMMENTS = "comments"

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentExtension> = Creator()

        /**
         * Reads only the columns named below, and getColumnIndexOrThrow throws if any of them is
         * missing. Totals and installments keep their defaults, and status is parsed with
         * safeValueOf.
         */
        fun fromCursor(cursor: Cursor): PaymentExtension {
            val enhancedCursor = EnhancedCursor.from(cursor)

            return PaymentExtension(
                accountNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACCOUNT_NUMBER)),
                creationDate = enhancedCursor.getNullableLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_CREATION_DATE)),
                createdBy = enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CREATED_BY)),
                status = PaymentExtensionStatus.safeValueOf(enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_STATUS))),
                comments = enhancedCursor.getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_COMMENTS)),
                id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID))
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable creationDate and status are each written as a 0 or 1 flag and then the value only
     * when the flag is 1. The installments are written as a count followed by each installment in
     * list order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)

        if (creationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(creationDate!!)
        }

        dest.writeString(createdBy)

        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status!!.name)
        }

        dest.writeString(comments)
        dest.writeSerializable(totalExtensionAmount)
        dest.writeSerializable(totalBilledAmount)
        dest.writeSerializable(totalPaidAmount)
        dest.writeSerializable(totalAmountDue)

        dest.writeInt(installments.size)
        for (installment in installments) {
            installment.writeToParcel(dest, flags)
        }

        dest.writeLong(id)
    }

    class Creator : Parcelable.Creator<PaymentExtension> {

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Status is rebuilt with
         * valueOf from the stored enum name.
         */
        override fun createFromParcel(parcel: Parcel): PaymentExtension {
            return PaymentExtension(
                accountNumber = parcel.readString()!!,
                creationDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                createdBy = parcel.readString(),
                status = if (parcel.readInt() == 0) null else PaymentExtensionStatus.valueOf(parcel.readString()!!),
                comments = parcel.readString(),
                totalExtensionAmount = parcel.readSerializable() as BigDecimal,
                totalBilledAmount = parcel.readSerializable() as BigDecimal,
                totalPaidAmount = parcel.readSerializable() as BigDecimal,
                totalAmountDue = parcel.readSerializable() as BigDecimal,
                installments = MutableList(parcel.readInt()) { PaymentExtensionInstallment.CREATOR.createFromParcel(parcel) },
                id = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PaymentExtension?> {
            return arrayOfNulls(size)
        }
    }

}
