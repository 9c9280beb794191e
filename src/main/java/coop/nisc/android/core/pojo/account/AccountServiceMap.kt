/*
 * Builds a map from account number to service types out of a list of accounts, then uses it as a
 * filter that passes an account only when both its number and its service are in the map. The map
 * alone is written to and rebuilt from a parcel, so the filter survives being passed between
 * screens without carrying any account objects.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable

/**
 * Which services of which accounts a screen works on: account number to the service types chosen
 * for it. Passed between screens to narrow a freshly loaded account list down to the chosen ones.
 */
class AccountServiceMap @JvmOverloads constructor(accounts: Collection<Account> = emptyList()) : Parcelable {

    /**
     * The sets drop duplicate services for the same account.
     */
    private val servicesByAccountNumber = HashMap<Long, HashSet<String>>()

    init {
        accounts.forEach { account ->
            val accountNumber = account.summary.id.acctNbr ?: return@forEach
            // Accounts with no number are skipped. For example, two accounts numbered 5 with
            // ELECTRIC and WATER give 5 -> {ELECTRIC, WATER}.
            servicesByAccountNumber.getOrPut(accountNumber) { HashSet() }.add(account.summary.service)
        }
    }

    /**
     * True when no account is chosen.
     */
    fun filterIsEmpty(): Boolean = servicesByAccountNumber.isEmpty()

    /**
     * Returns the map's live key view, not a copy.
     */
    fun getAccountNumbersInMap(): Set<Long> = servicesByAccountNumber.keys

    /**
     * Keeps the accounts whose number and service are both in the map, in their given order.
     */
    fun filterAccountsWithServiceMap(accounts: List<Account>): List<Account> =
        accounts.filter { account ->
            servicesByAccountNumber[account.summary.id.acctNbr]?.contains(account.summary.service) == true
        }

    override fun describeContents() = 0

    // Written as the entry count, then each account number followed by its service list.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(servicesByAccountNumber.size)
        // HashMap order is unspecified, but the reading side needs only the pairs, not their
        // order.
        servicesByAccountNumber.forEach { (accountNumber, services) ->
            dest.writeLong(accountNumber)
            dest.writeStringList(services.toList())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountServiceMap> = object : Parcelable.Creator<AccountServiceMap> {
            override fun createFromParcel(source: Parcel): AccountServiceMap {
                return AccountServiceMap().apply {
                    repeat(source.readInt()) {
                        val accountNumber = source.readLong()
                        // A null list becomes an empty set, so the account number stays in the map
                        // but lets no account through.
                        servicesByAccountNumber[accountNumber] = HashSet(source.createStringArrayList() ?: arrayListOf())
                    }
                }
            }

            override fun newArray(size: Int): Array<AccountServiceMap?> = arrayOfNulls(size)
        }
    }
}
