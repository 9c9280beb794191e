/*
 * Holds the choices made while creating a budget alert as LiveData that the screen observes:
 * selected accounts, industry, threshold amount, and whether the typed threshold was invalid. The
 * public select and update methods route through private setters.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.extensions.toPositiveInt
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry

class BudgetAlertCreationViewModel: ViewModel() {
    /**
     * Starts as an empty list rather than null, so observers see a list from the start.
     */
    val liveAccounts = MutableLiveData<List<Account>>(emptyList())
    val liveIndustry = MutableLiveData<Industry?>(null)
    val liveThresholdAmount: MutableLiveData<Int?> = MutableLiveData(null)
    val liveInvalidThreshold = MutableLiveData(false)

    fun selectIndustry(industry: Industry) {
        showIndustry(industry)
    }

    fun selectAccounts(accounts: List<Account>) {
        showAccounts(accounts)
    }

    /**
     * Clears the invalid flag first, so each new entry is judged on its own; blank text clears the
     * amount without flagging an error.
     */
    fun updateThreshold(thresholdText: String) {
        showInvalidThreshold(false)
        if(thresholdText.isBlank()) return setThresholdAmount(null)
        else {
            // Stays null when toPositiveInt throws NumberFormatException, so an unparseable entry
            // clears the stored amount while the invalid flag is raised, and the failure is
            // logged.
            var threshold: Int? = null
            try {
                threshold = thresholdText.toPositiveInt()
            } catch (numberFormatException: NumberFormatException) {
                Logger.e(
                    BudgetAlertCreationViewModel::class.java,
                    "\"$thresholdText\" cannot be converted to a positive integer.",
                    numberFormatException
                )
                showInvalidThreshold(true)
            }
            setThresholdAmount(threshold)
        }
    }

    private fun showAccounts(accounts: List<Account>) {
        liveAccounts.value = accounts
    }

    private fun showIndustry(industry: Industry) {
        liveIndustry.value = industry
    }

    private fun setThresholdAmount(thresholdAmount: Int?) {
        liveThresholdAmount.value = thresholdAmount
    }

    private fun showInvalidThreshold(isInvalidEntry: Boolean) {
        liveInvalidThreshold.value = isInvalidEntry
    }
}
