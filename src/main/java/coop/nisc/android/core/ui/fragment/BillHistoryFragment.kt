/*
 * Loads and shows one account's bill history in a list below a header. The account comes from the
 * launching intent, or, together with the bills and the last update time, from saved state.
 * onCreateView binds the header and either reuses restored bills or calls refresh, which asks
 * BillHistoryViewModel for them. The observer sorts and binds the result and stamps the update
 * time, which it also does on error. A receiver registered in onCreate and removed in onDestroy
 * clears the loading view on each download result, and an Otto event from the PDF dialog shows
 * that view while a download runs.
 */
package coop.nisc.android.core.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.extensions.activity.compatRegisterReceiver
import coop.nisc.android.core.intent.IntentAction
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.adapter.BillHistoryOverviewAdapter
import coop.nisc.android.core.ui.dialog.BillPdfDownloadDialogFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.viewmodel.BillHistoryViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

/**
 * Shows the bill history of one account below a header with the customer, account and,
 * optionally, service address. Tapping a bill opens the PDF dialog for it; the download results
 * broadcast by BillPDFDownloadService refresh the rows' tags.
 */
class BillHistoryFragment : EmptyViewListFragment() {

    /**
     * Filled by the member injector when the fragment is created; read for the address and PDF
     * settings.
     */
    @Inject
    lateinit var configuration: CoopConfiguration

    /**
     * Created in setupObserver, which onCreateView calls before the first load.
     */
    private lateinit var billHistoryViewModel: BillHistoryViewModel

    private var account: Account? = null
    /**
     * Null means not loaded. refresh clears it before each request and the observer refills it.
     */
    private var bills: ArrayList<BillingHistoryOverview>? = null
    /**
     * Kept so the download receiver can redraw the rows.
     */
    private var adapter: BillHistoryOverviewAdapter? = null

    /**
     * -1 means never loaded; updateTimeStamp then shows an empty label.
     */
    private var lastUpdatedMillis = -1L

    private lateinit var customerName: TextView
    private lateinit var accountNameNumber: TextView
    private lateinit var address: TextView
    private lateinit var lastUpdated: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Formats lastUpdatedMillis for the "updated" label in the default date and time style.
     */
    private val dateTimeFormat = UtilDate.getDefaultDateTimeInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the launching intent, so a restore keeps the loaded bills.
        if (savedInstanceState != null) {
            // Gives null when no bills were saved, which makes onCreateView load them again.
            bills = savedInstanceState.getParcelableArrayList(BILLS)
            account = savedInstanceState.getParcelable(ACCOUNT)
            lastUpdatedMillis = savedInstanceState.getLong(LAST_UPDATED, -1L)
        } else {
            // The account is read from this intent extra. Without it the header stays empty and
            // nothing is loaded.
            account = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
        }

        // Lists all six results the download service may broadcast; the receiver clears the
        // loading view for each one.
        val billDownloadIntentFilter = IntentFilter().apply {
            addAction(IntentAction.ACTION_BILL_DOWNLOADED)
            addAction(IntentAction.ACTION_BILL_DOWNLOAD_CANCELLED)
            addAction(IntentAction.ACTION_BILL_DOWNLOAD_ERROR)
            addAction(IntentAction.ACTION_INSERT_DOWNLOAD_ERROR)
            addAction(IntentAction.ACTION_BILL_NOT_AVAILABLE)
            addAction(IntentAction.ACTION_BILL_DELETED)
        }
        // Registered for the fragment's whole life, so a download finishing while the view is
        // rebuilt is still heard.
        activity?.compatRegisterReceiver(billDownloadReceiver, billDownloadIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate, so the receiver lives exactly as long as the
        // fragment.
        activity?.unregisterReceiver(billDownloadReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bill_pay_history_list, container, false)
        // Inflated with no parent because the list adds it as a header view below.
        val header = inflater.inflate(R.layout.history_list_header, null)

        inflateCustomViewsWithHeader(view, header)
        setEmptyText(R.string.bill_pay_text_empty_no_bills)

        customerName = header.findViewById(R.id.customer_name_number)
        accountNameNumber = header.findViewById(R.id.account_name_number)
        address = header.findViewById(R.id.address)

        // addHeaderView(header) gives the header a null data item at position 0, so
        // getItemAtPosition(0) is null and the bills start at position 1.
        listView.addHeaderView(header)
        listView.divider = null

        lastUpdated = view.findViewById(R.id.last_updated)
        swipeRefresh = view.findViewById(R.id.swipe_container)
        // The spinner is cleared at once; the loading view tracks the request instead.
        swipeRefresh.setOnRefreshListener {
            refresh()
            swipeRefresh.isRefreshing = false
        }

        // Must run before the first load, because it creates billHistoryViewModel.
        setupObserver()

        bindAccount()
        // Restored bills are shown without a request; otherwise refresh loads them. Without an
        // account nothing loads and the list stays empty.
        if (bills != null) {
            bindList()
        } else {
            refresh()
        }
        updateTimeStamp()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(BILLS, bills)
        outState.putParcelable(ACCOUNT, account)
        outState.putLong(LAST_UPDATED, lastUpdatedMillis)
    }

    /**
     * The analytics page name, built from the section and the page.
     */
    override fun getPageName(): String = UtilAnalytics.buildPageView("billPay", "billHistory")

    private fun bindAccount() {
        // Without an account the header views keep their layout defaults.
        val account = account ?: return

        customerName.text = account.detail.custName
        accountNameNumber.text = UtilAccount.buildAccountNumber(account)
        // The service address is shown only when the coop displays service location information.
        if (configuration.settings?.displayServiceLocationInfo == true) {
            address.text = UtilAccount.buildAddress(account)
        } else {
            address.visibility = View.GONE
        }
    }

    /**
     * Discards the loaded bills and asks for them again; without an account nothing is loaded.
     */
    fun refresh() {
        val account = account ?: return
        // Cleared first, so a state save during the request stores no stale list and the next
        // onCreateView loads again.
        bills = null
        billHistoryViewModel.getBills(account)
    }

    private fun setupObserver() {
        // Scoped to the fragment, so a running request outlives view recreation.
        billHistoryViewModel = ViewModelProvider(this)[BillHistoryViewModel::class.java]
        billHistoryViewModel.liveBills.observe(this, LoadableResourceObserver(
            { result: List<BillingHistoryOverview> ->
                removeLoadingView()
                // Copied into an ArrayList so that it can be sorted in place and saved as a
                // parcelable list.
                bills = ArrayList(result)
                bindList()
                // The stamp uses server time rather than the device clock.
                lastUpdatedMillis = UtilDate.getServerTimeInMillis()
                updateTimeStamp()
            },
            { throwable: Throwable? ->
                removeLoadingView()
                Logger.e(BillHistoryFragment::class.java, throwable?.message ?: "", throwable)
                // A provider failure names its own reason, for example no connection for 400.
                val messageRes = (throwable as? DataProviderException)
                    ?.getErrorStringRes(R.string.generic_dialog_msg_contact_us)
                    ?: R.string.generic_dialog_msg_contact_us
                setErrorWithHeader(getString(messageRes))
                // Errors stamp the time too, so the label shows when the last attempt ended.
                lastUpdatedMillis = UtilDate.getServerTimeInMillis()
                updateTimeStamp()
            },
            {
                showLoadingView()
            }
        ))
    }

    private fun bindList() {
        // Returns early while the fragment is detached or before any bills are loaded.
        val context = context ?: return
        val bills = bills ?: return

        // The natural order puts the newest bill first.
        bills.sort()

        // A new adapter is built on every bind, over the same list instance that bills holds.
        adapter = BillHistoryOverviewAdapter(
            context,
            bills,
            UtilAccount.isAccountPrepaid(account),
            false,
            alwaysShowPdfAvailable
        )
        setListAdapterWithHeader(adapter)
    }

    /**
     * With the PDF image server the bill is fetched by account and date, so no PDF address is
     * needed for it to be offered.
     */
    private val alwaysShowPdfAvailable: Boolean
        get() = configuration.settings?.usePdfImageServer == true

    private fun updateTimeStamp() {
        lastUpdated.text = if (lastUpdatedMillis == -1L) "" else getString(R.string.updated, dateTimeFormat.format(lastUpdatedMillis))
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The header row has no item, so taps on it are ignored.
        val overview = l.getItemAtPosition(position) as? BillingHistoryOverview ?: return
        // Tracked only for bill rows, because the header check above returns first.
        trackButtonClickWithPageData("Bill")
        showBillPdfDownloadDialog(overview)
    }

    /**
     * Shown as a child so that the dialog's button taps are tracked with this page's data.
     */
    private fun showBillPdfDownloadDialog(overview: BillingHistoryOverview) {
        // alwaysShowPdfAvailable is passed on, so the dialog offers the PDF by the same rule as
        // the list rows.
        BillPdfDownloadDialogFragment.newInstance(overview, alwaysShowPdfAvailable)
            .show(childFragmentManager, FragmentTags.BILL_PDF_DOWNLOAD)
    }

    /**
     * Posted by the PDF dialog when a bill or insert download starts; the loading view stays until
     * the service broadcasts the result.
     */
    @Subscribe
    fun downloadingBillOrInsert(event: GenericBusEvent) {
        // GenericBusEvents with any other task are ignored.
        if (event.task == BillPdfDownloadDialogFragment.DOWNLOADING_INSERT_OR_BILL) {
            showLoadingView()
        }
    }

    /**
     * Receives the results broadcast by BillPDFDownloadService. Every result clears the loading
     * view and redraws the rows, whose insert tags depend on the files on disk.
     */
    private val billDownloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            removeLoadingView()
            adapter?.notifyDataSetChanged()

            // Cancelled and deleted results show no message; they only clear the loading view and
            // redraw the rows.
            when (intent.action) {
                // The dialog opens again for the downloaded bill, now offering to view it.
                IntentAction.ACTION_BILL_DOWNLOADED -> {
                    // The bill arrives in the broadcast under this key; without it, no dialog
                    // opens.
                    intent.getParcelableExtra<BillingHistoryOverview>("billingHistoryOverview")?.let {
                        showBillPdfDownloadDialog(it)
                    }
                }
                // Bill and insert failures share one message, which is filled in with the app
                // name.
                IntentAction.ACTION_BILL_DOWNLOAD_ERROR, IntentAction.ACTION_INSERT_DOWNLOAD_ERROR -> {
                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.bill_pay_text_notifcation_bill_downloading_error, getString(R.string.app_name)),
                        false
                    )
                }
                IntentAction.ACTION_BILL_NOT_AVAILABLE -> {
                    showMessageView(
                        getString(R.string.generic_dialog_title_info),
                        getString(R.string.bill_pay_text_notification_no_bill_available, getString(R.string.app_name)),
                        false
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Keys for saved instance state; the intent extra uses its own literal key.
         */
        private const val BILLS = "bills"
        private const val ACCOUNT = "account"
        private const val LAST_UPDATED = "lastUpdated"
    }
}
