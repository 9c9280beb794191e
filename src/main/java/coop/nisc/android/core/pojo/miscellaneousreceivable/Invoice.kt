/*
 * Models a receivable invoice that is stored in the invoices table and passed between Android
 * components as a Parcelable. fromCursor builds an instance from a row using the column names in
 * the companion. writeToParcel and CREATOR mirror each other field by field. compareTo orders
 * invoices by createdOn, and isActive and isPastDue derive state from status, balance, autopay and
 * the server's date.
 */
package coop.nisc.android.core.pojo.miscellaneousreceivable

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilObject
import java.math.BigDecimal
import java.util.Calendar

/**
 * Because this is a data class, equals and hashCode use all ten mutable constructor fields, so
 * changing a field after storing the invoice in a hashed collection changes its hash.
 */
@Mockable
data class Invoice(
    var id: String,
    var accountId: String,
    var serviceLocationId: String,
    var description: String = "",
    var dueOn: Long?,
    var balanceDue: BigDecimal?,
    var originalBalance: BigDecimal,
    var status: InvoiceStatus?,
    var autoPayEnabled: Boolean,
    var createdOn: Long?
) : Parcelable, Comparable<Invoice> {

    /**
     * Builds a blank invoice with empty strings, a zero original balance, autopay off and every
     * nullable field null.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        null,
        null,
        BigDecimal.ZERO,
        null,
        false,
        null
    )

    // Newest first; invoices without a creation date sort last.
    override fun compareTo(other: Invoice): Int {
        // Trace: this.createdOn 100 against other 200 gives 1, so this sorts after the newer one.
        // this null against other 500 also gives 1. this 500 against other null reaches the else
        // branch and gives -1.
        val descending: Int = if (UtilObject.equals(createdOn, other.createdOn)) {
            0
        } else if (createdOn == null &&
            other.createdOn != null ||
            other.createdOn != null &&
            other.createdOn!! > (createdOn ?: -1)
        ) {
            1
        } else {
            -1
        }
        return descending
    }

    /**
     * False when status is null; otherwise it takes the status's own isActive.
     */
    val isActive: Boolean
        get() = status?.isActive == true

    val isPastDue: Boolean
        get() {
            // A null result here makes the invoice not past due.
            val today: Calendar? = UtilDate.getServerTodayBegin()
            // Every condition must hold: active, autopay off, a balance above zero, a due date and
            // a known today. Today's start must then be strictly after the calendar built from
            // dueOn, so equal instants do not count.
            return (
                isActive &&
                    !autoPayEnabled &&
                    balanceDue != null &&
                    balanceDue!! > BigDecimal.ZERO &&
                    dueOn != null &&
                    today != null &&
                    today.after(UtilDate.getServerCalendarInstance(dueOn!!))
                )
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the format that CREATOR.createFromParcel reads. Changing a write
     * without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(accountId)
        parcel.writeString(serviceLocationId)
        parcel.writeString(description)

        // Each nullable Long is preceded by an int flag, 0 for null and 1 for present, because
        // writeLong cannot carry null.
        if (dueOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dueOn!!)
        }

        parcel.writeSerializable(balanceDue)
        parcel.writeSerializable(originalBalance)

        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status travels by enum constant name, and the reader's valueOf throws for a name
            // it does not know.
            parcel.writeString(status!!.name)
        }

        parcel.writeInt(if (autoPayEnabled) 1 else 0)

        if (createdOn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdOn!!)
        }
    }

    companion object {
        /**
         * fromCursor uses these table and column names. A query must select every one of these
         * columns, or getColumnIndexOrThrow throws IllegalArgumentException.
         */
        const val TABLE_NAME = "invoices"

        const val COLUMN_NAME_INVOICE_ID = "invoice_id"
        const val COLUMN_NAME_ACCOUNT_ID = "account_id"
        const val COLUMN_NAME_SERVICE_LOCATION_ID = "service_location_id"
        const val COLUMN_NAME_DESCRIPTION = "description"
        const val COLUMN_NAME_DUE_ON = "due_on"
        const val COLUMN_NAME_BALANCE_DUE = "balance_due"
        const val COLUMN_NAME_ORIGINAL_BALANCE = "original_balance"
        const val COLUMN_NAME_STATUS = "status"
        const val COLUMN_NAME_AUTOPAY_ENABED = "autopay_enabled"
        const val COLUMN_NAME_CREATED_ON = "created_on"

        /**
         * Reads the cursor's current row without moving it. A NULL in any of the four text columns
         * fails construction with a NullPointerException, because those fields are non-null.
         */
        fun fromCursor(cursor: Cursor): Invoice {
            val enhancedCursor = EnhancedCursor.from(cursor)

            val id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INVOICE_ID))
            val serviceLocationId =
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION_ID))
            val description =
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DESCRIPTION))
            val dueOn = enhancedCursor.getNullableLong(
                cursor.getColumnIndexOrThrow(
                    COLUMN_NAME_DUE_ON
                )
            )
            val createdOn = enhancedCursor.getNullableLong(
                cursor.getColumnIndexOrThrow(COLUMN_NAME_CREATED_ON)
            )
            val balanceDue = enhancedCursor.getNullableBigDecimalFromString(
                cursor.getColumnIndexOrThrow(
                    COLUMN_NAME_BALANCE_DUE
                )
            )
            val originalBalance = enhancedCursor.getBigDecimalFromString(
                cursor.getColumnIndexOrThrow(
                    COLUMN_NAME_ORIGINAL_BALANCE
                )
            )
            // Status is stored as a nullable integer id and mapped through InvoiceStatus.fromID.
            val status = InvoiceStatus.fromID(
                enhancedCursor.getNullableInteger(
                    cursor.getColumnIndexOrThrow(
                        COLUMN_NAME_STATUS
                    )
                )
            )
            // Any stored value above 0 turns autopay on.
            val autoPayEnabled =
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_AUTOPAY_ENABED)) > 0
            val accountId =
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ACCOUNT_ID))

            return Invoice(
                id = id,
                accountId = accountId,
                serviceLocationId = serviceLocationId,
                description = description,
                dueOn = dueOn,
                balanceDue = balanceDue,
                originalBalance = originalBalance,
                status = status,
                autoPayEnabled = autoPayEnabled,
                createdOn = createdOn
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(parcel: Parcel): Invoice {
                // Each read consumes the next value in writeToParcel's order. A 0 flag yields null
                // and skips the following long.
                return Invoice(
                    id = parcel.readString()!!,
                    accountId = parcel.readString()!!,
                    serviceLocationId = parcel.readString()!!,
                    description = parcel.readString()!!,
                    dueOn = if (parcel.readInt() == 0) null else parcel.readLong(),
                    balanceDue = parcel.readSerializable() as BigDecimal?,
                    originalBalance = parcel.readSerializable() as BigDecimal,
                    status = if (parcel.readInt() == 0) {
                        null
                    } else {
                        InvoiceStatus.valueOf(
                            parcel.readString()!!
                        )
                    },
                    autoPayEnabled = parcel.readInt() != 0,
                    createdOn = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Invoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
