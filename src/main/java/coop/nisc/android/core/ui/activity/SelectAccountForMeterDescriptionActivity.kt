/*
 * Lets the user choose an account and service location for viewing meter descriptions, and skips
 * the choice when only one location exists. On a fresh start, onCreate loads accounts through
 * AccountViewModel. showSelectAccount filters them with UtilAccount and branches on the count from
 * UtilAccount2. A count of zero shows an error, one opens MeterDescriptionActivity directly for a
 * result, and anything higher places a ServiceLocationSelectionFragment. That fragment's callbacks
 * either open MeterDescriptionActivity or finish this activity. The accountSelectFragmentLaunched
 * flag is saved across recreation, so a restored picker does not start a second load.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment.AccountListContext
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAccount2
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

class SelectAccountForMeterDescriptionActivity: BaseActivity(), AccountListContext {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            trackPage()
        }

        setContentView(R.layout.activity_singlepane_empty)
        setTitle(R.string.account_title_default_account_selection)
        // After recreation with the picker already shown, the saved flag is true and loading is
        // skipped. A fresh start, or a start before the picker appeared, reads false and loads
        // again.
        accountSelectFragmentLaunched = savedInstanceState?.getBoolean(ACCOUNT_SELECT_FRAGMENT_LANCHED) ?: false

        if (!accountSelectFragmentLaunched) {
            loadAccounts()
        }
    }

    override fun getServiceTypeToDisplay(): List<String> {
        return arrayListOf()
    }

    /**
     * Cancelling the picker closes this activity, since it has no content of its own.
     */
    override fun accountListDialogCanceled() {
        finish()
    }

    override fun serviceLocationSelected(
        selectedAccount: Account,
        serviceLocation: ServiceLocation,
        onlyAccount: Boolean
    ) {
        // This is started without a request code, so onActivityResult never finishes this activity
        // for it. The picker stays underneath when the user comes back.
        Intent(this, MeterDescriptionActivity::class.java).apply {
            putExtra("coop.nisc.android.core.Account", selectedAccount)
            putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
            startActivity(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the direct single-location path uses this request code. Whatever the result code,
        // the activity closes, because no picker exists to return to.
        if (requestCode == RequestCode.METER_DESCRIPTION_SINGLE_ACCOUNT) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the flag so that onCreate can tell a restored picker from a fresh start.
        outState.putBoolean(ACCOUNT_SELECT_FRAGMENT_LANCHED, accountSelectFragmentLaunched)
        super.onSaveInstanceState(outState)
    }

    private var accountSelectFragmentLaunched = false
    private val ACCOUNT_SELECT_FRAGMENT_LANCHED = "accountSelectFragmentLaunched"
    private val accountViewModel: AccountViewModel by viewModels()

    private fun loadAccounts() {
        // The observer is tied to this activity's lifecycle. On success, a copy of the list goes
        // to showSelectAccount, and a null list becomes empty. On error, a dialog appears only
        // when an exception is present, and the loading indicator is removed either way.
        accountViewModel.liveAccounts.observe(this, LoadableResourceObserver(
            onSuccess = { accounts: List<Account>? ->
                showSelectAccount(ArrayList(accounts ?: arrayListOf()))
            },
            onError = { exception ->
                exception?.let {
                    showGenericErrorDialog(getString(R.string.account_error_loading_accounts_generic))
                }
                removeLoading()
            },
            onLoading = {
                showLoading()
            }
        ))
        // The fetch is issued after the observer is attached, so the loading, success and error
        // states it posts reach the callbacks above.
        accountViewModel.getAccounts(false, true)
    }

    private fun showSelectAccount(accounts: ArrayList<Account>) {
        val accountsWithMeters = UtilAccount.getActiveAccountsWithMetersAndRollUp(accounts)!!

        // The count picks the path: 0 shows the no-meters error, 1 opens the meter screen
        // directly, and any other value, for example 3, shows the picker.
        when (UtilAccount2.getNumberOfLocations(accountsWithMeters)) {
            0 -> showNoMetersErrorMessage()
            1 -> {
                // firstOrNull guards an empty list even when the count is 1. The Elvis operator
                // then falls back to the error message instead of starting the meter screen.
                accountsWithMeters.firstOrNull()?.apply account@{
                    Intent(this@SelectAccountForMeterDescriptionActivity, MeterDescriptionActivity::class.java).apply {
                        putExtra("coop.nisc.android.core.Account", this@account)
                        // Uses the first service location of that account as the one location to
                        // describe.
                        putExtra("coop.nisc.android.core.ServiceLocation", detail.servLocs.first())
                        // The request code lets onActivityResult close this activity once the
                        // meter screen returns.
                        startActivityForResult(this, RequestCode.METER_DESCRIPTION_SINGLE_ACCOUNT)
                    }
                } ?: showNoMetersErrorMessage()
            }
            else -> {
                // Set before the fragment is shown, so a later onSaveInstanceState records that
                // the picker is on screen.
                accountSelectFragmentLaunched = true
                val serviceLocationSelectionFragment = ServiceLocationSelectionFragment.createInstance(
                    AccountServiceMap(accountsWithMeters), true, false, false, false
                )
                // Puts the picker into root_container of the activity_singlepane_empty layout set
                // in onCreate.
                replaceFragment(
                    R.id.root_container,
                    serviceLocationSelectionFragment,
                    FragmentTags.SELECT_ACCOUNT_FOR_METER_DESCRIPTIONS_FRAGMENT,
                    false
                )
            }
        }
    }

    private fun showNoMetersErrorMessage() {
        // Shown both for a count of zero and when the single-location branch finds no first
        // account.
        showMessage(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.meter_description_no_meters_error),
            true
        )
    }

    private fun trackPage() {
    }
}
