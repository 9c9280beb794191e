/*
 * Loads the accounts eligible for budget alerts, groups them by industry and drives a two-step
 * selection screen through LiveData: pick an industry, then check accounts. initializeWith starts
 * a background load that fills eligibleAccounts, eligibleIndustries and
 * bidgelyEligibleAccountInfos. startView then posts an error, skips the screen with the single
 * account preselected, or posts the industry set. selectIndustry and updateSelectedAccounts read
 * those lateinit fields, so they must only be called after the load has finished.
 * filterSelectedAccounts hands the checked accounts of the current list to the caller.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.hasNoneSelected
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.account.SelectableAccount
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilBidgely
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.ToothpickViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectAccountForBudgetAlertViewModel : ToothpickViewModel() {

    // Injections
    @Inject
    lateinit var accountRetrievalModel: AccountRetrievalModel

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var configuration: CoopConfiguration

    // Live data
    val liveLoading = MutableLiveData(false)
    /**
     * Holds a string resource id for the message to show; null means no error has been posted.
     */
    val liveError = MutableLiveData<Int?>(null)
    val liveIndustries = MutableLiveData<Set<Industry>?>(null)
    val liveAccounts = MutableLiveData<List<SelectableAccount>?>(null)
    val liveCanContinue = MutableLiveData(false)
    /**
     * Only skipScreen sets this to true, after the single account and industry are already chosen.
     */
    val liveSkipScreen = MutableLiveData(false)

    // Members
    var coopSettings: CoopSettings? = null
        private set

    /**
     * loadData fills these on the IO thread; reading any of the three before it completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eligibleAccounts: List<SelectableAccount>
    private lateinit var eligibleIndustries: Set<Industry>
    private lateinit var bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>

    var selectedIndustry: Industry? = null
        private set

    /**
     * Initialize with needed dependencies
     *
     * @param availableAccountTypes The account types to filter all accounts by when no
     *                              [AccountServiceMap] filter is available.
     * @param accountServiceMap An optional [AccountServiceMap] containing the accounts to extract
     *                          data from. If not provided or its filter is empty, all accounts
     *                          are retrieved and filtered by [availableAccountTypes].
     */
    fun initializeWith(availableAccountTypes: List<String>, accountServiceMap: AccountServiceMap?) {
        // The load runs only while isInitialized reports false, so a repeat call with other
        // arguments does not reload here.
        if (!isInitialized) {
            initialize()

            // An empty list is only logged, and the load still starts. If no usable service map
            // filter is given, retrieval then throws, and the generic catch in loadData turns that
            // into the generic error message.
            if (availableAccountTypes.isEmpty()) {
                Logger.e(SelectAccountForBudgetAlertViewModel::class.java, "Invalid arguments", IllegalArgumentException("'availableAccountTypes' cannot be empty."))
            }

            loadData(availableAccountTypes, accountServiceMap)
        }
    }

    fun selectIndustry(industry: Industry) {
        // Filters the already loaded accounts rather than fetching again, reusing the same
        // SelectableAccount instances.
        val accountsForSelectedIndustry = eligibleAccounts
            .filter { UtilBidgely.isAccountEligibleForIndustry(it, industry, bidgelyEligibleAccountInfos) }
        selectedIndustry = industry

        showAccountOptions(accountsForSelectedIndustry)
    }

    fun updateSelectedAccounts(account: SelectableAccount, isChecked: Boolean) {
        account.isSelected = isChecked

        // Checking any box enables continuing at once. Unchecking disables it only when
        // hasNoneSelected reports no checked account left in the list currently shown.
        if (isChecked) {
            allowContinue(true)
        } else if ((liveAccounts.value ?: emptyList()).hasNoneSelected()) {
            allowContinue(false)
        }
    }

    /**
     * Reads the list currently posted in liveAccounts, so it returns only accounts of the last
     * selected industry, or the single preselected account after a skip; null gives an empty list.
     */
    fun filterSelectedAccounts(): List<Account> =
        liveAccounts.value?.filter { it.isSelected } ?: emptyList()

    //region Privates
    private fun loadData(availableAccountTypes: List<String>, accountServiceMap: AccountServiceMap?) {
        // Work runs on the IO dispatcher while every LiveData write switches to Main, since
        // setting value off the main thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                showLoading(true)
            }

            try {
                coopSettings = configuration.settings
                bidgelyEligibleAccountInfos = UtilBidgely.retrieveBidgelyInfo(preferenceManager)

                // Called inside the try, so an IllegalArgumentException from missing filter input
                // lands in the generic catch.
                val accounts = retrieveAccountsEligibleForBudgetAlerts(
                    accountRetrievalModel,
                    accountServiceMap,
                    availableAccountTypes,
                    bidgelyEligibleAccountInfos
                )

                eligibleAccounts = accounts.map { SelectableAccount(it) }
                eligibleIndustries =
                    UtilBidgely.getEligibleIndustriesForAccountList(eligibleAccounts, bidgelyEligibleAccountInfos)

                withContext(Dispatchers.Main) {
                    startView()
                }

            } catch (ex: DataProviderException) {
                Logger.e(SelectAccountForBudgetAlertViewModel::class.java, "Account retrieval failed", ex)
                withContext(Dispatchers.Main) {
                    showError(R.string.account_text_unable_to_get_accounts)
                }

            } catch (ex: Exception) {
                Logger.e(SelectAccountForBudgetAlertViewModel::class.java, "Data loading failed", ex)
                withContext(Dispatchers.Main) {
                    showError(R.string.generic_dialog_msg_error)
                }
            }

            // Runs after both the success and failure paths, so the loading state clears even when
            // startView was not reached.
            withContext(Dispatchers.Main) {
                showLoading(false)
            }
        }
    }

    private fun startView() {
        showLoading(false)

        // Example: two accounts sharing one industry fail the skip test because the size is 2, so
        // the industry list is shown. Zero accounts or zero industries show the no-accounts
        // message.
        if (eligibleAccounts.isEmpty() || eligibleIndustries.isEmpty()) {
            showError(R.string.manage_notifications_budget_alert_no_accounts)
        }
        else if (eligibleAccounts.size == 1 && eligibleIndustries.size == 1) {
            skipScreen()
        } else {
            showIndustryOptions(eligibleIndustries)
        }
    }
    //endregion

    //region Live data setters
    private fun showLoading(isLoading: Boolean) {
        liveLoading.value = isLoading
    }

    private fun showError(resId: Int) {
        liveError.value = resId
    }

    private fun showIndustryOptions(eligibleIndustries: Set<Industry>) {
        liveIndustries.value = eligibleIndustries
    }

    private fun showAccountOptions(accountsForSelectedIndustry: List<SelectableAccount>) {
        liveAccounts.value = accountsForSelectedIndustry
    }

    private fun allowContinue(canContinue: Boolean) {
        liveCanContinue.value = canContinue
    }

    private fun skipScreen() {
        // first() cannot throw here, because startView only calls this when both collections hold
        // exactly one element.
        selectedIndustry = eligibleIndustries.first()

        val account = eligibleAccounts.first()
        // The account is preselected and posted before the skip flag is set, so an observer
        // reacting to liveSkipScreen already finds it through filterSelectedAccounts.
        account.isSelected = true
        showAccountOptions(listOf(account))

        liveSkipScreen.value = true
    }
    //endregion

    //region Account retrieval
    private fun retrieveAccountsEligibleForBudgetAlerts(
        accountRetrievalModel: AccountRetrievalModel,
        accountServiceMap: AccountServiceMap?,
        availableAccountTypes: List<String>,
        bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>
    ): List<Account> =
        if (accountServiceMap == null || accountServiceMap.filterIsEmpty()) {
            if (availableAccountTypes.isEmpty()) {
                throw IllegalArgumentException("Both accountNums and availableAccountTypes are null.")
            }
            buildAccountsFromScratch(accountRetrievalModel, availableAccountTypes, bidgelyEligibleAccountInfos)
        }
        else buildAccountsFromAccountNums(accountRetrievalModel, accountServiceMap)

    /**
     * A null accounts list from the model becomes an empty list, which startView reports as no
     * eligible accounts.
     */
    private fun retrieveAllAccounts(accountRetrievalModel: AccountRetrievalModel): List<Account> =
        accountRetrievalModel.getAccounts(false, true, false, null, null).accounts.orEmpty()

    /**
     * Starts from every account and keeps those that the service map's filter selects.
     */
    private fun buildAccountsFromAccountNums(
        accountRetrievalModel: AccountRetrievalModel,
        accountServiceMap: AccountServiceMap,
    ): List<Account> = accountServiceMap
        .filterAccountsWithServiceMap(retrieveAllAccounts(accountRetrievalModel))

    private fun buildAccountsFromScratch(
        accountRetrievalModel: AccountRetrievalModel,
        availableAccountTypes: List<String>,
        bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>
    ): List<Account> = UtilManageNotifications.filterAccountsForBudgetAlert(
            retrieveAllAccounts(accountRetrievalModel),
            availableAccountTypes,
            bidgelyEligibleAccountInfos
        )
    // endregion
}
