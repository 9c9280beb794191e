/*
 * Looks up the usage industries of one account's service location and publishes the result, the
 * loading flag and any error as separate LiveData. A result or error stays in its LiveData until
 * the screen clears it with resetIdentifiedIndustries or errorShown. Until then, an observer that
 * registers again receives it again. The factory takes the rule from the injector.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.usage.GetUsageIndustriesForServiceLocationRule
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.DisplayableException

import kotlinx.coroutines.launch

/**
 * Finds the usage industries (meters) of the account and service location picked for the home
 * screen usage tile.
 */
class SelectAccountForHomeScreenUsageViewModel(
    private val getUsageIndustriesForServiceLocationRule: GetUsageIndustriesForServiceLocationRule
) : ViewModel() {

    /**
     * Null means no pending result, both before the first lookup and after a reset.
     */
    private val liveIndustries = MutableLiveData<ArrayList<Industry>?>()
    /**
     * Starts false, so observers get a value before any lookup.
     */
    private val liveLoading = MutableLiveData(false)
    private val liveError = MutableLiveData<DisplayableException?>()

    fun getLiveIndustries(): LiveData<ArrayList<Industry>?> = liveIndustries

    fun getLiveLoading(): LiveData<Boolean> = liveLoading

    fun getLiveError(): LiveData<DisplayableException?> = liveError

    /**
     * Looks up the industries of the location; the result arrives through getLiveIndustries, a
     * failure through getLiveError.
     */
    fun getIndustries(account: Account, serviceLocation: ServiceLocation) {
        // Both ids are read before launching, on the calling thread, from the objects as they are
        // at the call.
        val accountNumber = account.summary.id.acctNbr.toString()
        val serviceLocationId = serviceLocation.serviceLocationId.serviceLocation
        viewModelScope.launch {
            // Raised inside the coroutine on the main thread and lowered in finally after either
            // outcome, so it never stays true after a DisplayableException.
            liveLoading.value = true
            try {
                liveIndustries.value = getUsageIndustriesForServiceLocationRule(accountNumber, serviceLocationId)
            } catch (e: DisplayableException) {
                // Only DisplayableException reaches the screen as an error, and a result already
                // in liveIndustries is left as it was.
                liveError.value = e
            } finally {
                liveLoading.value = false
            }
        }
    }

    /**
     * Call once the identified industries were handled, so they are not delivered again.
     */
    fun resetIdentifiedIndustries() {
        liveIndustries.value = null
    }

    /**
     * Call once the error was displayed, so it is not shown again.
     */
    fun errorShown() {
        liveError.value = null
    }

    class Factory : ViewModelProvider.Factory {

        /**
         * modelClass is not checked, so this factory must only be used for
         * SelectAccountForHomeScreenUsageViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectAccountForHomeScreenUsageViewModel(
                SmartHubToothpick.getInjector().getInstance(GetUsageIndustriesForServiceLocationRule::class.java)
            ) as T
        }
    }
}
