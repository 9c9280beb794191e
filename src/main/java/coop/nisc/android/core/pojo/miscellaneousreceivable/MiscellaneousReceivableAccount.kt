/*
 * Pairs an account id with a customer id. fromCursor loads the pair from the
 * miscellaneous_receivable_accounts table, and the two strings are carried across a Parcel.
 */
package coop.nisc.android.core.pojo.miscellaneousreceivable

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

data class MiscellaneousReceivableAccount(
    var absAccountId: String,
    var customerId: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes absAccountId and then customerId. CREATOR reads them back in the same order, so the
     * two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(absAccountId)
        parcel.writeString(customerId)
    }

    companion object {

        const val TABLE_NAME = "miscellaneous_receivable_accounts"

        const val COLUMN_NAME_ABS_ACCOUNT_ID = "abs_account_id"

        const val COLUMN_NAME_CUSTOMER_ID = "customer_id"

        /**
         * Reads the current row by column name. A missing column throws IllegalArgumentException,
         * and a NULL value fails construction because both fields are non-null.
         */
        fun fromCursor(cursor: Cursor): MiscellaneousReceivableAccount {
            val absAccountId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ABS_ACCOUNT_ID))
            val customerId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUSTOMER_ID))

            return MiscellaneousReceivableAccount(absAccountId, customerId)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MiscellaneousReceivableAccount> {
            // The non-null assertions throw if either string was written as null.
            override fun createFromParcel(parcel: Parcel): MiscellaneousReceivableAccount {
                return MiscellaneousReceivableAccount(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MiscellaneousReceivableAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
