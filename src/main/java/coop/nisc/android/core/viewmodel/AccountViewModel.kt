/*
 * Exposes account operations to the UI as LiveData streams: listing accounts, looking up
 * registration security fields, adding accounts, removing them and picking the accounts that can
 * report communication issues. Most operations wrap a blocking model call in an RxJava Single or
 * Completable, run it on the io scheduler and deliver the result on the main thread. Each stream
 * moves through loading, then success or error, as a LoadableResource. The communication-issue
 * lookup uses coroutines instead and reports through three separate events. The model objects come
 * from the Toothpick injector once, when the instance is built.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.AddAccountsModel
import coop.nisc.android.core.model.AddOldCredentialsAccountsModel
import coop.nisc.android.core.model.RemoveAccountsModel
import coop.nisc.android.core.model.retrievalmodel.AvailableSecurityFieldsRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.pojo.registration.SimpleRegistrationSubmission
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.util.UtilAccount

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel : ViewModel() {

    /**
     * Shared by add and addOldCredentials, so a result here can come from either call.
     */
    val accountAddedEvent = SingleLiveEvent<LoadableResource<String?>>()
    val accountRemovedEvent = SingleLiveEvent<LoadableResource<Unit>>()
    val liveAccounts = MutableLiveData<LoadableResource<List<Account>>>()
    val liveSecurityFields = MutableLiveData<LoadableResource<AvailableSecurityFields?>>()
    val unsubscribeAllEvent = SingleLiveEvent<LoadableResource<Unit>>()
    /**
     * These three events are written only by getAccountsThatCanReportCommunicationIssue; the error
     * event carries a string resource id, not a Throwable.
     */
    val liveSisAccounts = SingleLiveEvent<List<Account>>()
    val liveSisAccountsLoading = SingleLiveEvent<Boolean>()
    val liveSisAccountsError = SingleLiveEvent<Int>()

    private val getAccountsModel: AccountRetrievalModel
    private val getAvailableSecurityFieldsModel: AvailableSecurityFieldsRetrievalModel
    private val removeAccountsModel: RemoveAccountsModel
    private val addAccountsModel: AddAccountsModel
    private val addOldCredentialsAccountsModel: AddOldCredentialsAccountsModel

    init {
        // The models are resolved once here and reused by every call on this instance.
        val injector = SmartHubToothpick.getInjector()
        this.getAccountsModel = injector.getInstance(AccountRetrievalModel::class.java)
        this.getAvailableSecurityFieldsModel =
            injector.getInstance(AvailableSecurityFieldsRetrievalModel::class.java)
        this.removeAccountsModel = injector.getInstance(RemoveAccountsModel::class.java)
        this.addAccountsModel = injector.getInstance(AddAccountsModel::class.java)
        this.addOldCredentialsAccountsModel =
            injector.getInstance(AddOldCredentialsAccountsModel::class.java)
    }


    fun getAccounts(
        forceRefresh: Boolean,
        displayByServiceType: Boolean = false,
        checkForRecurringPayments: Boolean = false,
        accountServiceMap: AccountServiceMap? = null,
        serviceTypeFilter: List<String>? = emptyList()
    ) {
        // Works as a cache: once liveAccounts holds any value, including an error or an in-flight
        // loading state, a call without forceRefresh does nothing.
        if (forceRefresh || liveAccounts.value == null) {
            val single = Single.fromCallable {
                // The first argument is always true, whatever forceRefresh was.
                getAccountsModel.getAccounts(
                    true,
                    displayByServiceType,
                    checkForRecurringPayments,
                    serviceTypeFilter,
                    accountServiceMap
                )
            }

            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : SingleObserver<AccountRetrievalResult?> {
                        // onSubscribe runs synchronously on the thread that calls subscribe, so
                        // callers must be on the main thread for this setValue to be legal.
                        override fun onSubscribe(d: Disposable) {
                            liveAccounts.value = LoadableResource.loading()
                        }

                        override fun onSuccess(result: AccountRetrievalResult) {
                            // If the result has null accounts, an empty list is posted so
                            // liveAccounts leaves the loading state.
                            liveAccounts.value =
                                LoadableResource.success(result.accounts ?: emptyList())
                        }

                        override fun onError(error: Throwable) {
                            liveAccounts.value =
                                LoadableResource.error(error)
                        }
                    }
                )
        }
    }

    /**
     * Chooses a source by configuration. With SIS available, telecom accounts are filtered
     * synchronously and published at once, with no loading or error events. Otherwise, with TMS
     * available, the filtering runs asynchronously against service data. With neither, nothing is
     * published.
     */
    fun getAccountsThatCanReportCommunicationIssue(
        accounts: ArrayList<Account>,
        coopConfiguration: CoopConfiguration,
        configurationManager: ConfigurationManager
    ) {
        val subscribePendingTelecomEmergencyAccounts = ArrayList<Account>()
        if (coopConfiguration.availableSystems.contains("SIS")) {
            accounts.forEach {
                // Accounts without a systemID are skipped, never kept.
                it.summary.id.systemID?.let { systemId ->
                    if (systemId.systemOfRecord == SystemOfRecord.TELECOM) {
                        subscribePendingTelecomEmergencyAccounts.add(it)
                    }
                }
            }
            liveSisAccounts.value = subscribePendingTelecomEmergencyAccounts
        } else if (coopConfiguration.settings.tmsAvailable) {
            // The work runs on the IO dispatcher, so each setValue is wrapped in a switch to Main.
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    liveSisAccountsLoading.value = true
                }
                try {
                    val communicationServiceTypes =
                        configurationManager.getTmsCommunicationServiceTypes(accounts)!!

                    // Builds a lookup of account ids that have a communication service. Services
                    // with no account id are keyed under the string "null", and duplicate ids
                    // collapse to one entry.
                    val validCommunicationAccountsMap = communicationServiceTypes.associateBy(
                        { it.communicationService?.accountId ?: "null" },
                        {
                            true
                        }
                    )

                    for (account in accounts) {
                        // Comparing with true handles the null returned for absent keys. Example:
                        // services for ids "100" and "200" with accounts numbered 100 and 300 keep
                        // only account 100.
                        if (true ==
                            validCommunicationAccountsMap[account.summary.id.acctNbr.toString()]
                        ) {
                            subscribePendingTelecomEmergencyAccounts.add(account)
                        }
                    }
                    // postValue is used because this line still runs on the IO thread. Only this
                    // branch passes the result through UtilAccount.getUniqueAccounts.
                    liveSisAccounts.postValue(
                        UtilAccount.getUniqueAccounts(
                            subscribePendingTelecomEmergencyAccounts
                        )
                    )
                } catch (e: Exception) {
                    // Any failure in the lookup or filtering maps to one fixed message id; no
                    // account list is posted in that case.
                    withContext(Dispatchers.Main) {
                        liveSisAccountsError.value = R.string.generic_dialog_msg_contact_us
                    }
                }
                // Runs after both the success and the failure path, so the loading flag is always
                // cleared.
                withContext(Dispatchers.Main) {
                    liveSisAccountsLoading.value = false
                }
            }
        }
    }

    /**
     * There is no caching here: every call fetches again and resets liveSecurityFields to loading.
     */
    fun getAvailableSecurityFields(
        accountNumber: String,
        name: String,
        email: String?,
        systemOfRecord: SystemOfRecord
    ) {
        // RxJava 2 fromCallable treats a null return as a NullPointerException, so a null from the
        // model reaches onError, not onSuccess.
        val single = Single.fromCallable {
            getAvailableSecurityFieldsModel.getAvailableSecurityFields(
                accountNumber, name,
                email, systemOfRecord
            )
        }

        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : SingleObserver<AvailableSecurityFields> {
                    override fun onSubscribe(d: Disposable) {
                        liveSecurityFields.value = LoadableResource.loading()
                    }

                    override fun onSuccess(result: AvailableSecurityFields) {
                        liveSecurityFields.value = LoadableResource.success(result)
                    }

                    override fun onError(error: Throwable) {
                        liveSecurityFields.value = LoadableResource.error(error)
                    }
                }
            )
    }

    /**
     * Shares accountAddedEvent with addOldCredentials. A null string from the model becomes an
     * error through fromCallable, even though the type allows null.
     */
    fun add(registration: RegistrationSubmission) {
        val single = Single.fromCallable { addAccountsModel.add(registration) }

        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : SingleObserver<String?> {
                    override fun onSubscribe(d: Disposable) {
                        accountAddedEvent.value = LoadableResource.loading()
                    }

                    override fun onSuccess(result: String) {
                        accountAddedEvent.value = LoadableResource.success(result)
                    }

                    override fun onError(error: Throwable) {
                        accountAddedEvent.value = LoadableResource.error(error)
                    }
                }
            )
    }

    /**
     * Same flow as add, but the submission goes to the old-credentials model.
     */
    fun addOldCredentials(registration: SimpleRegistrationSubmission) {
        val single = Single.fromCallable { addOldCredentialsAccountsModel.add(registration) }

        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object : SingleObserver<String?> {
                    override fun onSubscribe(d: Disposable) {
                        accountAddedEvent.value = LoadableResource.loading()
                    }

                    override fun onSuccess(result: String) {
                        accountAddedEvent.value = LoadableResource.success(result)
                    }

                    override fun onError(error: Throwable) {
                        accountAddedEvent.value = LoadableResource.error(error)
                    }
                }
            )
    }

    fun remove(accountsToDelete: List<Account>) {
        // The removal produces no value, so a Completable is used and the success payload is Unit.
        val completable = Completable.fromAction { removeAccountsModel.remove(accountsToDelete) }

        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(getObserver(accountRemovedEvent))
    }

    fun removeAll(systemOfRecord: SystemOfRecord) {
        // Reports on unsubscribeAllEvent, not accountRemovedEvent, so observers of single removals
        // are not triggered.
        val completable = Completable.fromAction { removeAccountsModel.removeAll(systemOfRecord) }

        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(getObserver(unsubscribeAllEvent))
    }

    /**
     * Maps the Completable lifecycle onto the given event: loading on subscribe, success(Unit) on
     * completion and error with the Throwable on failure. It is shared by remove and removeAll.
     */
    private fun getObserver(event: SingleLiveEvent<LoadableResource<Unit>>): CompletableObserver {
        return object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {
                event.value = LoadableResource.loading()
            }

            override fun onComplete() {
                event.value = LoadableResource.success(Unit)
            }

            override fun onError(e: Throwable) {
                event.value = LoadableResource.error(e)
            }
        }
    }

    /**
     * Recomputed on each read from the current values. It is true while the account list, an add,
     * a removal or a remove-all is loading. Security-field and communication-issue loading are not
     * counted.
     */
    val isLoading get() = liveAccounts.value?.status == LoadableResource.Status.LOADING ||
        accountAddedEvent.value?.status == LoadableResource.Status.LOADING ||
        accountRemovedEvent.value?.status == LoadableResource.Status.LOADING ||
        unsubscribeAllEvent.value?.status == LoadableResource.Status.LOADING
}
