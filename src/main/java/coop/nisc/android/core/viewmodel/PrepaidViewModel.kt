/*
 * Loads the user's active prepaid accounts and their prepaid histories on the IO dispatcher and
 * publishes the results through LiveData for observers. Both retrieval models come from the
 * injector once, at construction. Account loading sets a loading flag to true before the fetch and
 * to false after it, and reports failure as a string resource id. History loading runs only when
 * nothing is stored yet or a refresh is forced, and moves the history resource from loading to
 * either success or error.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.retrievalmodel.PrepaidHistoryRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilAccount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrepaidViewModel : ViewModel() {

    /**
     * Written on the main thread, so observers see true before the fetch starts and false after
     * it, whether it succeeded or failed.
     */
    val liveLoadingAccounts: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds a string resource id, not message text, and is set only when account retrieval throws
     * DataProviderException.
     */
    val liveErrorAccounts: MutableLiveData<Int> = MutableLiveData()
    val livePrepaidAccounts: MutableLiveData<List<Account?>?> = MutableLiveData()
    val livePrepaidHistory: MutableLiveData<LoadableResource<ArrayList<PrepaidHistory?>?>> =
        MutableLiveData()

    val prepaidHistoryRetrievalModel: PrepaidHistoryRetrievalModel
    private val accountRetrievalModel: AccountRetrievalModel

    init {
        val injector = SmartHubToothpick.getInjector()
        prepaidHistoryRetrievalModel = injector.getInstance(PrepaidHistoryRetrievalModel::class.java)
        accountRetrievalModel = injector.getInstance(AccountRetrievalModel::class.java)
    }

    fun getPrepaidAccounts(accountServiceMap: AccountServiceMap?) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveLoadingAccounts.value = true
            }

            try {
                val result = accountRetrievalModel.getAccounts(false, true, false, null, accountServiceMap)
                // Inactive accounts are removed first, then only prepaid ones are kept, so a user
                // with none still gets an empty list posted.
                val activeAccounts = UtilAccount.getActiveAccounts(result.accounts)
                // Only prepaid
                val prepaidAccounts = activeAccounts.filter { UtilAccount.isAccountPrepaid(it) }
                livePrepaidAccounts.postValue(prepaidAccounts)
            } catch (ex: DataProviderException) {
                withContext(Dispatchers.Main) {
                    liveErrorAccounts.value = R.string.account_error_loading_accounts_generic
                }
            }

            withContext(Dispatchers.Main) {
                liveLoadingAccounts.value = false
            }
        }
    }

    fun getPrepaidHistory(forceRefresh: Boolean = false, accounts: ArrayList<Account>) {
        // Any stored state, including loading or error, blocks a new fetch unless forceRefresh is
        // true, so a second default call made while the first is still loading is ignored.
        if (livePrepaidHistory.value == null || forceRefresh) {
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    livePrepaidHistory.value = LoadableResource.loading()
                }
                try {
                    // There is one entry per account, in input order, and a failure on any account
                    // discards the entries already fetched and publishes only the error.
                    val histories = ArrayList<PrepaidHistory?>()
                    for (account in accounts) {
                        histories.add(
                            prepaidHistoryRetrievalModel.getPrepaidHistoryByAccountAndProvider(
                                forceRefresh,
                                account.summary.id.acctNbr.toString(),
                                account.summary.id.provider
                            )
                        )
                    }
                    withContext(Dispatchers.Main) {
                        livePrepaidHistory.value = LoadableResource.success(histories)
                    }
                } catch (exception: Exception) {
                    withContext(Dispatchers.Main) {
                        livePrepaidHistory.value = LoadableResource.error(exception)
                    }
                }
            }
        }
    }

    /**
     * Returns false before any history request, because a null status never equals LOADING.
     */
    fun isLoading(): Boolean {
        return livePrepaidHistory.value?.status == LoadableResource.Status.LOADING
    }


}
