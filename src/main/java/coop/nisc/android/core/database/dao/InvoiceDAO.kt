/*
 * Room data access for Invoice rows, with single and bulk insert and delete, update by primary
 * key, a full read, a lookup by receivable account and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice

@Dao
interface InvoiceDAO {
    @Insert
    fun insertInvoice(invoice: Invoice): Long

    @Insert
    fun insertInvoices(invoices: List<Invoice>)

    @Update
    fun updateInvoice(invoice: Invoice)

    @Delete
    fun deleteInvoice(invoice: Invoice)

    /**
     * Deletes each listed invoice by primary key in one call; list entries with no matching row
     * are skipped.
     */
    @Delete
    fun deleteInvoices(invoices: List<Invoice>)

    @Query("SELECT * FROM Invoice")
    fun getAllInvoices(): List<Invoice>

    /**
     * Matches the string argument against the accountId column by equality, returning every
     * invoice of that account, or an empty list.
     */
    @Query("SELECT * FROM Invoice WHERE accountId = :mraAccountId")
    fun getInvoicesForMRAAccountNumber(mraAccountId: String) : List<Invoice>

    @Query("DELETE FROM Invoice")
    fun clear()
}
