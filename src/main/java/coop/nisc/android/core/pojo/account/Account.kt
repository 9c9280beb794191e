/*
 * Room entity and Parcelable for an account whose two embedded parts put their columns in the same
 * row. The unique index on customer number, account number and provider allows at most one stored
 * row per combination. equals, hashCode and toString cover summary, detail and id, as a data class
 * would. The parcel code writes and reads those three in the same order. The past-due helpers
 * compare amounts with zero and check the summary's due timestamp through UtilDate.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import coop.nisc.android.core.util.UtilDate
import java.math.BigDecimal

/**
 * A member's billing account as the server sends it in "customerAccountBillings": the summary
 * (identity, balances, status) and the detail (name, address, service locations). Stored flat in
 * the accounts table; id is the row id, 0 until stored.
 */
@Entity(
    tableName = Account.TABLE_NAME,
    indices = [Index(value = ["cust_nbr", "account_number", "provider"], unique = true)]
)
/**
 * Declared open; equals accepts any Account subclass whose three parts are equal.
 */
open class Account(
    @Embedded
    var summary: AccountSummary,
    @Embedded
    var detail: AccountDetail,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_NAME_ID)
    var id: Long = 0
) : Parcelable {

    /**
     * Empty account with default summary and detail.
     */
    constructor() : this(AccountSummary(), AccountDetail())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account) return false
        // Two unsaved accounts with equal parts are equal, since both ids are 0.
        return summary == other.summary && detail == other.detail && id == other.id
    }

    override fun hashCode(): Int {
        var result = summary.hashCode()
        // Built from the same three values equals compares, so equal accounts share a hash.
        result = 31 * result + detail.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String = "Account(summary=$summary, detail=$detail, id=$id)"

    /**
     * True when the detail carries a past amount due above zero.
     */
    fun isPastDue(): Boolean = detail.pastAmtDue > BigDecimal.ZERO

    /**
     * True when the account is past due, or when an amount is still due and the summary's due
     * time has passed.
     */
    fun shouldShowAsPastDue(): Boolean =
        isPastDue() || (summary.totalAmtDue > BigDecimal.ZERO
                && summary.totalDueTimestamp?.let { UtilDate.isInPast(it) } == true)

    override fun describeContents(): Int = 0

    // Order is summary, detail, id; CREATOR reads it back the same way.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each part writes its own fields; their CREATORs must read back exactly this much, or the
        // id is read from the wrong place.
        summary.writeToParcel(dest, flags)
        detail.writeToParcel(dest, flags)
        dest.writeLong(id)
    }

    companion object {
        /**
         * Referenced by the entity and index annotations, so changing one changes the stored
         * schema.
         */
        const val TABLE_NAME = "accounts"
        const val COLUMN_NAME_ID = "_id"

        /**
         * Service type used when a co-op names no services of its own.
         */
        val SERVICE_TYPE_ELECTRIC = "ELECTRIC"

        /**
         * Agreement status of an account whose disconnect is pending; higher codes are
         * disconnected or inactive.
         */
        const val PENDING_DISCONNECT_CODE = 17L

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable handling needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
            override fun createFromParcel(source: Parcel): Account {
                // Arguments are evaluated left to right, which matches the write order of summary,
                // detail, id.
                return Account(
                    AccountSummary.CREATOR.createFromParcel(source),
                    AccountDetail.CREATOR.createFromParcel(source),
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
        }
    }
}
