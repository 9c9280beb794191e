/*
 * Saves one printed-bill choice for the whole user profile, then reloads the account list so the
 * caller receives accounts as they stand after the change. Both steps run in order on the IO
 * dispatcher. If saving throws, the reload never runs and the exception reaches the caller.
 */
package coop.nisc.android.core.domain.paperlessbills

import android.content.SharedPreferences
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.server.provider.UserProfileProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UpdateAllAccountPaperlessBillsRule@Inject constructor(
    private val getAccountsForPaperlessBillScreenRule: GetAccountsForPaperlessBillScreenRule,
    private val userProfileProvider: UserProfileProvider,
    private val preferences: SharedPreferences,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
){
    @Throws(DataProviderException::class)
    suspend operator fun invoke(isPrintedBillOn: Boolean, accountServiceMap: AccountServiceMap?): List<Account> =
        withContext(ioDispatcher) {
            // The user is read from preferences under the "user" key. When nothing is stored, the
            // default given here is passed on as is.
            userProfileProvider.setPaperBillChoice(preferences.getString("user", ""), isPrintedBillOn)

            // The reload goes through the screen's own rule, so the result is de-duplicated and
            // sorted the same way.
            getAccountsForPaperlessBillScreenRule(accountServiceMap)
        }
}
