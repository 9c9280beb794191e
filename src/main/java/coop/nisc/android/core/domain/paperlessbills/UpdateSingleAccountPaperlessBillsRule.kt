/*
 * Saves the printed-bill choice for a single account, identified by its number and system of
 * record, then reloads the full account list for the screen. Both calls run in order on the IO
 * dispatcher. A DataProviderException from the save stops the reload and reaches the caller.
 */
package coop.nisc.android.core.domain.paperlessbills

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.server.provider.UserProfileProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateSingleAccountPaperlessBillsRule@Inject constructor(
    private val getAccountsForPaperlessBillScreenRule: GetAccountsForPaperlessBillScreenRule,
    private val userProfileProvider: UserProfileProvider,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
){
    @Throws(DataProviderException::class)
    suspend operator fun invoke(accountNumber: String?, systemOfRecord: SystemOfRecord?, isPrintedBillOn: Boolean, accountServiceMap: AccountServiceMap?): List<Account> =
        withContext(ioDispatcher) {
            // The account number and system of record may be null. They are passed to the provider
            // unchanged.
            userProfileProvider.setAccountPaperBillChoice(accountNumber, isPrintedBillOn, systemOfRecord)

            // Every account is reloaded, not only the one changed, so the caller can replace its
            // whole list.
            getAccountsForPaperlessBillScreenRule(accountServiceMap)
        }
}
