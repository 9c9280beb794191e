/*
 * Declares the operations on the accounts table, which Room implements from these annotations. The
 * targeted updates match on account_number alone, so they change every row that shares that
 * number, which can be several rows.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.account.Account

/**
 * Room DAO for the accounts table. Every call runs on the calling thread.
 */
@Dao
interface AccountDAO {
    /**
     * An account with the same row id, or the same customer, account number and provider,
     * replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccount(account: Account)

    /**
     * Each conflicting row is replaced as in insertAccount, and Room runs the whole list in one
     * transaction, so a failure stores none of it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccounts(accounts: List<Account>)

    @Delete
    fun deleteAccount(account: Account)

    @Update
    fun updateAccount(account: Account)

    @Query("UPDATE accounts SET bankDrfDt = :bankDraftDate WHERE account_number = :accountNumber")
    fun updateBankDraftDate(bankDraftDate: Long, accountNumber: Long)

    @Query("UPDATE accounts SET printed_bills_on = :printedBillsOn WHERE account_number = :accountNumber")
    fun updatePrintedBillsOn(printedBillsOn: Boolean, accountNumber: Long)

    /**
     * Clears the flag on every row, whatever its account.
     */
    @Query("UPDATE accounts SET printed_bills_on = 0")
    fun turnPrintedBillsOffForEveryAccount()

    @Query("DELETE FROM accounts")
    fun clear()

    @get:Query("SELECT * FROM accounts")
    val allAccounts: List<Account>

    /**
     * Returns the distinct provider and description pairs for one account number; a number with no
     * rows yields an empty list.
     */
    @Query("SELECT DISTINCT provider , providerDesc FROM accounts WHERE account_number = :accountNumber")
    fun getProviderDescriptions(accountNumber: Long): List<ProviderAndDescription>

    /**
     * Agreement statuses below 40 count as active.
     */
    @get:Query("SELECT DISTINCT provider FROM accounts WHERE agreement_status < 40")
    val activeAccountProviders: List<String>

    /**
     * EXISTS stops at the first row it finds, so the cost stays flat as the table grows.
     */
    @Query("SELECT NOT EXISTS (SELECT 1 FROM accounts)")
    fun isEmpty(): Boolean
}
