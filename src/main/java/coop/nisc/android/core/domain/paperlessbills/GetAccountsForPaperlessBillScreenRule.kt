/*
 * Loads the customer's accounts on the IO dispatcher and returns them with duplicate account
 * numbers removed, sorted by last name, then first name, then account number. invoke fetches the
 * accounts, treats a null list as empty, and passes the list to getSortedAccounts.
 */
package coop.nisc.android.core.domain.paperlessbills

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetAccountsForPaperlessBillScreenRule@Inject constructor(
    private val accountRetrievalModel: AccountRetrievalModel,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    @Throws(DataProviderException::class)
    suspend operator fun invoke(accountServiceMap: AccountServiceMap?): List<Account> =
        withContext(ioDispatcher) {
            // Accounts are loaded from the web, not grouped by service type and not limited to
            // recurring payments.
            val accounts = accountRetrievalModel.getAccounts(true, false, false, null, accountServiceMap)
            getSortedAccounts(accounts.accounts ?: listOf())
        }

    private fun getSortedAccounts(accounts: List<Account>): List<Account> {
        // Keep only the first account seen for each account number
        val uniqueAccountNumbers = HashSet<Long>()
        // HashSet.add returns false for a number already present, so accounts numbered 5, 7, 5
        // come out as 5 and 7, keeping the first 5.
        val uniqueAccounts = accounts.filter { uniqueAccountNumbers.add(it.summary.id.acctNbr) }

        // Names are compared upper-cased, so case is ignored. A missing name counts as empty and
        // sorts ahead of any name, and the account number breaks ties.
        return uniqueAccounts.sortedWith(compareBy(
            { it.detail.lastName?.uppercase() ?: "" },
            { it.detail.firstName?.uppercase() ?: "" },
            { it.summary.id.acctNbr }
        ))
    }
}
