/*
 * Lets the user pick an account's service location for a trouble report and opens
 * TroubleTicketCreateActivity with the choice. onCreate shows a loading state and, unless the
 * selection fragment is already attached, loads accounts on the IO dispatcher into
 * filteredAccounts, then calls showSelectAccount on the main thread. showSelectAccount shows
 * either a no-accounts message or ServiceLocationSelectionFragment, which reports back through the
 * AccountListContext methods. filteredAccounts must be assigned before showSelectAccount reads it.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAccount
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectServiceLocationForTroubleReportActivity : BaseActivity(),
    ServiceLocationSelectionFragment.AccountListContext {

    /**
     * Assigned by the coroutine in onCreate before showSelectAccount runs; reading it before that
     * throws because it is lateinit.
     */
    private lateinit var filteredAccounts: ArrayList<Account>

    /**
     * Set by the member injector; used to fetch the accounts in getSISAccounts.
     */
    @Inject
    lateinit var accountRetrievalModel: AccountRetrievalModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // trackPage runs only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            trackPage()
        }
        setContentView(R.layout.activity_singlepane_empty)

        setTitle(R.string.account_title_default_account_selection)

        // If the fragment survived recreation, no loading is shown and no reload happens; the
        // existing fragment keeps its list.
        if (supportFragmentManager.findFragmentByTag(FragmentTags.SELECT_ACCOUNT_FOR_TROUBLE_REPORT) == null) {
            showLoading()
        }

        supportFragmentManager.let {
            if (it.findFragmentByTag(FragmentTags.SELECT_ACCOUNT_FOR_TROUBLE_REPORT) == null) {
                // Account retrieval runs off the main thread inside lifecycleScope, which cancels
                // it when the activity is destroyed; showing the fragment switches back to
                // Dispatchers.Main because fragment transactions and views need the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    filteredAccounts = getSISAccounts()
                    withContext(Dispatchers.Main) {
                        showSelectAccount()
                    }
                }
            }
        }
    }

    /**
     * Gives the selection fragment an empty list of service types.
     */
    override fun getServiceTypeToDisplay(): List<String> = arrayListOf<String>()

    /**
     * Cancelling the account dialog closes this screen as well.
     */
    override fun accountListDialogCanceled() {
        finish()
    }

    override fun serviceLocationSelected(
        selectedAccount: Account,
        serviceLocation: ServiceLocation,
        onlyAccount: Boolean
    ) {
        // Passes the chosen account and service location on, and forwards the internalLink extra
        // this activity was started with, or null when it had none. FLAG_ACTIVITY_CLEAR_TOP makes
        // an existing TroubleTicketCreateActivity in the task come to the top, finishing
        // activities above it.
        startActivity(
            Intent(this, TroubleTicketCreateActivity::class.java)
                .putExtra(
                    "coop.nisc.android.core.Account",
                    selectedAccount
                )
                .putExtra(
                    "coop.nisc.android.core.ServiceLocation",
                    serviceLocation
                )
                .putExtra(
                    "internalLink",
                    intent.getParcelableExtra<Parcelable>("internalLink")
                )
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    internal fun showSelectAccount() {
        filteredAccounts.let {
            // With no accounts a message is shown instead of the fragment.
            if (it.isEmpty()) {
                showMessage(
                    null, getString(R.string.bill_pay_dialog_no_accounts),
                    true
                )
            } else {
                val fragment =
                    ServiceLocationSelectionFragment.createInstance(
                        AccountServiceMap(
                            it
                        ),
                        false,
                        false,
                        false,
                        false
                    )

                // commitAllowingStateLoss lets the commit go through even if the coroutine
                // finishes after the state was saved, where commit would throw; the tag is what
                // onCreate looks up after recreation.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.root_container, fragment,
                        FragmentTags.SELECT_ACCOUNT_FOR_TROUBLE_REPORT
                    )
                    .commitAllowingStateLoss()

                // Loading is removed only once the fragment is in place.
                removeLoading()
            }
        }
    }

    /**
     * Returns the telecom [Account]s when SIS is available, otherwise, when TMS is available,
     * the [Account]s that have TMS communication services.
     */
    private suspend fun getSISAccounts(): ArrayList<Account> {
        // get accounts
        val accounts: ArrayList<Account> = try {
            // A null accounts field is treated as an empty list.
            accountRetrievalModel.getAccounts(false, true, false, null, null).accounts ?: ArrayList()
        } catch (ex: DataProviderException) {
            Logger.e(
                SelectServiceLocationForTroubleReportActivity::class.java,
                "Error occurred retrieving acocunts."
            )
            // Any DataProviderException ends the method with an empty list, so showSelectAccount
            // shows the no-accounts message.
            return ArrayList()
        }

        val filteredAccounts = ArrayList<Account>()

        // get SIS accounts
        if (coopConfiguration.availableSystems.contains("SIS")) {
            for (account in accounts) {
                // Keeps accounts whose system of record is TELECOM; a null systemID leaves the
                // account out.
                if (account.summary.id.systemID?.systemOfRecord == SystemOfRecord.TELECOM) {
                    filteredAccounts.add(account)
                }
            }

            // Duplicates are dropped by UtilAccount.getUniqueAccounts and the result is copied
            // into a new ArrayList.
            return ArrayList(UtilAccount.getUniqueAccounts(filteredAccounts))
        } else {
            if (coopConfiguration.settings.tmsAvailable) {
                // showLoading touches the UI, so it is switched to the main thread from this IO
                // coroutine.
                withContext(Dispatchers.Main) { showLoading() }
                // Get any accounts that have TMS communication services to filter by that instead, if necessary
                try {
                    val commServiceTypes = configurationManager.getTmsCommunicationServiceTypes(accounts)

                    val communicationServiceAccountIds = ArrayList<String>()
                    for (commServiceType in commServiceTypes) {
                        // Service types with no communication service or no accountId are skipped.
                        commServiceType.communicationService?.accountId?.let { commServiceId ->
                            communicationServiceAccountIds.add(commServiceId)
                        }
                    }

                    for (account in accounts) {
                        // Matching compares account numbers as strings, e.g. acctNbr 1234 matches
                        // accountId "1234".
                        if (communicationServiceAccountIds.contains(account.summary.id.acctNbr.toString())) {
                            filteredAccounts.add(account)
                        }
                    }
                } catch (ex: Exception) {
                    // On any failure the method still returns whatever filteredAccounts holds at
                    // that point.
                    Logger.e(SelectServiceLocationForTroubleReportActivity::class.java, "Error occured when getting communication services to filter sis accounts. Returning empty array instead.")
                }
                return ArrayList(UtilAccount.getUniqueAccounts(filteredAccounts))
            } else {
                // With neither SIS nor TMS available nothing was added, so the result is empty.
                return ArrayList(UtilAccount.getUniqueAccounts(filteredAccounts))
            }
        }
    }

    private fun trackPage() {}

}
