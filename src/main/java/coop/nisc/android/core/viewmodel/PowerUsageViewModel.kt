/*
 * Loads the user's accounts on a background thread and exposes them to a UI through LiveData,
 * along with the accounts and meter numbers the user has picked. The meter path fetches the
 * accounts and walks each account's service locations. It pairs every meter number with any stored
 * Meter found by its external base id, then publishes the result ordered by customer number and
 * then account number. Loading runs on Dispatchers.IO, while the liveLoading flag and some list
 * updates are switched onto the main thread. Both injected fields must be set before any loader
 * runs.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.adapter.MultiMeterSelectAdapter
import java.util.Collections
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Depends on accountRetrievalModel and intervalReadingProvider being set by
 * PowerUsageViewModel$$MemberInjector; because both are lateinit, reading either before injection
 * throws.
 */
class PowerUsageViewModel : ToothpickViewModel() {

    @Inject
    lateinit var accountRetrievalModel: AccountRetrievalModel

    @Inject
    lateinit var intervalReadingProvider :DefaultDatabaseIntervalReadingProvider

    // Live Data objects
    val liveShouldSkipScreen = SingleLiveEvent<Boolean>() // set this to true if there's no point in [re]showing this screen
    val liveLoading = MutableLiveData<Boolean>()
    /**
     * Holds a string resource id, not text; it is posted when a load fails and set when no meters
     * are found.
     */
    val liveError = MutableLiveData<Int?>() // String Resource
    val liveAccounts = MutableLiveData<List<Account>>()

    // contains those accounts whose meters the user has selected
    private val mutLiveSelectedAccounts = MutableLiveData(ArrayList<Account>())
    /**
     * Read-only view; addSelectedAccount and removeSelectedAccount change the list in place and
     * then re-emit the same instance so that observers are notified.
     */
    val liveSelectedAccounts: LiveData<java.util.ArrayList<Account>>
        get() = mutLiveSelectedAccounts
    // contains the meter numbers
    internal val mutLiveSelectedMeters = MutableLiveData(ArrayList<String>())
    /**
     * Gets every meter number found when there are several, or the single one when there is
     * exactly one; the list is changed in place, so observers only see it once the value is
     * re-emitted.
     */
    val liveSelectedMeters: LiveData<ArrayList<String>>
        get() = mutLiveSelectedMeters

    /**
     * After sortByCustomerThenAccount this map is insertion-ordered by customer and then account,
     * although it is typed as HashMap; it is empty when the user has exactly one meter.
     */
    private val mutLiveMeterToAccountMap =
        MutableLiveData<HashMap<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>>()
    val liveMeterToAccountMap: LiveData<HashMap<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>>
        get() = mutLiveMeterToAccountMap

    //--------------------------------------------------------------------------------------[ CUSTOMER ACCOUNTS ]----------

    fun startLoadingAccounts(accountServiceMap: AccountServiceMap) {
        // Loads only while isInitialized is false, so a repeat call after initialization does
        // nothing.
        if (!isInitialized) {
            initialize()
            loadAccounts(accountServiceMap)
        }
    }

    /**
     * The fetch runs on IO, and the loading flag is set on Main with withContext so that it
     * changes before and after the fetch in order, while results and errors go through postValue.
     */
    fun loadAccounts(accountServiceMap: AccountServiceMap) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { liveLoading.value = true }

            try {
                val accountResult =
                    accountRetrievalModel.getAccounts(
                        false,
                        true,
                        false,
                        null,
                        accountServiceMap
                    )
                liveAccounts.postValue(accountResult.accounts)

            } catch (ex: DataProviderException) {
                // On a DataProviderException, liveAccounts keeps its old value and only the error
                // id is posted; other exceptions are not caught here.
                liveError.postValue(R.string.account_error_loading_accounts_generic)
            }
            // Reached after both success and a handled failure, so the loading flag is cleared
            // either way.
            withContext(Dispatchers.Main) { liveLoading.value = false }
        }
    }

    //---------------------------------------------------------------------------------[ HANDLE CUSTOMER ACCOUNT SELECTION / DE-SELECTION ]----------

    /**
     * Use this to add the account whose meter(s) the user has selected
     */
    fun addSelectedAccount(account: Account) {
        mutLiveSelectedAccounts.value?.add(account)
        // Reassigning the same list instance triggers observers, which adding to it in place does
        // not; setValue must be called on the main thread.
        mutLiveSelectedAccounts.value = mutLiveSelectedAccounts.value
    }

    fun removeSelectedAccount(account: Account) {
        mutLiveSelectedAccounts.value?.remove(account)
        // postValue delivers the change later on the main thread; remove drops only the first
        // equal account, and an account not in the list leaves it unchanged.
        mutLiveSelectedAccounts.postValue(mutLiveSelectedAccounts.value)
    }

    //---------------------------------------------------------------------------------------------[ MAP METERS TO ACCOUNTS ]----------

    fun startLoadingMetersToAccountMap(accountServiceMap: AccountServiceMap) {
        if (!isInitialized) {
            initialize()
            generateMetersToAccountMap(accountServiceMap)
        }
    }

    fun generateMetersToAccountMap(accountServiceMap: AccountServiceMap) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { liveLoading.value = true }
            try {
                // get the user's accounts
                val gaRes = accountRetrievalModel.getAccounts(false, true, false, null, accountServiceMap)
                val accounts = gaRes.accounts
                // A null account list counts as a load failure; an empty one carries on and ends
                // in the no-meters error.
                if (accounts == null) {
                    liveError.postValue(R.string.account_error_loading_accounts_generic)
                } else {
                    // map the user's accounts to their meters
                    val map = createMetersToAccountMap(accounts)
                    // re-emit the selected meters on the main thread
                    withContext(Dispatchers.Main) {
                        // createMetersToAccountMap has just added meter numbers to this list in
                        // place, so reassigning it here is what notifies observers.
                        mutLiveSelectedMeters.value = mutLiveSelectedMeters.value
                    }
                    // Posted after the selected meters are re-emitted; in the single-meter case
                    // this map is empty and liveShouldSkipScreen has already fired.
                    mutLiveMeterToAccountMap.postValue(map)
                }
            } catch (ex: DataProviderException) {
                liveError.postValue(R.string.account_error_loading_accounts_generic)
            }
            withContext(Dispatchers.Main) { liveLoading.value = false }
        }
    }

    /**
     * Looks up stored meters once for each service location that has meters, then chooses one of
     * three outcomes based on how many meter numbers were found.
     */
    private suspend fun createMetersToAccountMap(accounts: java.util.ArrayList<Account>?)
    : HashMap<Account, java.util.ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>> {

        val accountToMetersMap = HashMap<Account, java.util.ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>()
        val meterNumbers = ArrayList<String>()

        if ( ! accounts.isNullOrEmpty() ) {

            // loop looking primarily for meters
            for (account in accounts) {
                // get list of service locations
                val serviceLocations = account.detail.servLocs

                if (! serviceLocations.isNullOrEmpty() ) {

                    // loop thru service locations
                    for (serviceLocation in serviceLocations) {
                        // get the meter numbers off of the service location
                        val meters = serviceLocation.meterNumbersToExternalMeterBaseIds

                        if ( ! meters.isNullOrEmpty() ) {
                            // May be null when the location has nothing stored.
                            val storedMetersForAccount = getMetersForServiceLocation(serviceLocation)
                            // Keyed by meter number so that each listed number can find its stored
                            // Meter; a later stored meter with the same number overwrites an
                            // earlier one.
                            val storedMeterMap = HashMap<String, Meter?>()
                            if ( ! storedMetersForAccount.isNullOrEmpty()) {
                                for (storedMeter in storedMetersForAccount) {
                                    storedMeterMap[storedMeter.meterNumber] = storedMeter
                                }
                            }

                            // Reuses the account's existing list, so meters from several service
                            // locations of one account collect under a single entry.
                            val tempList = accountToMetersMap[account] ?: ArrayList()
                            for (meter in meters) {
                                // meter.key is the meter number; when no stored meter matches, the
                                // entry carries a null Meter, and every entry starts unchecked.
                                val storedMeter = storedMeterMap[meter.key]
                                tempList.add(
                                    MultiMeterSelectAdapter.MeterAndCheckedStatus(
                                        storedMeter,
                                        meter.key,
                                        false
                                    )
                                )
                                // Counts every listed meter across all accounts, and this total
                                // decides the outcome below.
                                meterNumbers.add(meter.key)
                            }
                            accountToMetersMap[account] = tempList
                        }
                    }
                }
            }
        }

        // Example: zero accounts, or none with meters, gives zero numbers and ends in the
        // no-meters error with an empty map; one meter is preselected and the screen is skipped;
        // three meters are all preselected and the sorted map is returned.
        if(meterNumbers.isEmpty())
        {
            withContext(Dispatchers.Main) {
                liveError.value = (R.string.bill_pay_dialog_no_meters)
            }

            return sortByCustomerThenAccount(accountToMetersMap)
        } else if(meterNumbers.size == 1) {
            withContext(Dispatchers.Main) {
                // Done on Main in the same block as the skip flag, so the selection is in place
                // before the skip event fires.
                mutLiveSelectedMeters.value?.addAll(meterNumbers)
                liveShouldSkipScreen.value = true
            }
            // An empty map leaves nothing to list for selection.
            return HashMap()
        } else {

            // Adds without notifying observers; generateMetersToAccountMap re-emits this list on
            // the main thread afterwards.
            mutLiveSelectedMeters.value?.addAll(meterNumbers)

            return sortByCustomerThenAccount(accountToMetersMap)
        }
    }

    /**
     * Copies the entries into a list and sorts them by customer number, then by account number,
     * using their compareTo. It then rebuilds the map as a LinkedHashMap so that iteration follows
     * that order. Example: entries (cust 5, acct 2), (5, 1) and (3, 9) come out as (3, 9), (5, 1),
     * (5, 2).
     */
    fun sortByCustomerThenAccount(accountToMeters: HashMap<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>)
    : HashMap<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>> {
        val sortedAcctToMeters = LinkedList<MutableMap.MutableEntry<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>>(accountToMeters.entries)
        Collections.sort(
            sortedAcctToMeters,
            Comparator<MutableMap.MutableEntry<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>>
                { o1, o2 ->
                    if (o1.key.summary.id.custNbr == o2.key.summary.id.custNbr)
                        o1.key.summary.id.acctNbr.compareTo(o2.key.summary.id.acctNbr)
                    else
                        o1.key.summary.id.custNbr.compareTo(o2.key.summary.id.custNbr)
                }
        )

        // A LinkedHashMap keeps the sorted insertion order, which a plain HashMap would lose.
        val returnMap = LinkedHashMap<Account, ArrayList<MultiMeterSelectAdapter.MeterAndCheckedStatus>>()
        for( entry in sortedAcctToMeters) {
            returnMap[entry.key] = entry.value
        }

        return returnMap
    }

    private suspend fun getMetersForServiceLocation(serviceLocation: ServiceLocation) : ArrayList<Meter>? {

        // Switches to IO itself, so the lookup does not depend on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            // look the meters up by the external meter base ids
            val meterBaseIds = serviceLocation.meterNumbersToExternalMeterBaseIds

            if (meterBaseIds.isNullOrEmpty()) {
                return@withContext null
            }

            // Sends the external meter base ids, which are the map's values, rather than the meter
            // numbers; the returned meters are later matched back by meterNumber.
            val extMeterIDs: List<String> = ArrayList(serviceLocation.meterNumbersToExternalMeterBaseIds.values).toList()

            val meters : ArrayList<Meter>? = intervalReadingProvider.getMetersForServiceLocation(extMeterIDs)

            return@withContext meters
        }
    }
}
