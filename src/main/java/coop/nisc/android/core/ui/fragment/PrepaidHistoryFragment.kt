/*
 * Shows one account's prepaid billing history as a list under a header that carries the customer
 * name, the account number and, optionally, the service address. onCreate recovers the account
 * from saved state or the activity intent. onCreateView builds the header, subscribes to
 * PrepaidViewModel through setupObservers, requests the history and wires pull-to-refresh. The
 * observer keeps the first PrepaidHistory, sorts its details newest first and rebinds the adapter,
 * or shows an empty or error state. A "prepaidLastUpdated" value in provider preferences drives
 * the "updated" label and is rewritten on each refresh.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.adapter.PrepaidHistoryDetailAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PrepaidViewModel
import javax.inject.Inject

class PrepaidHistoryFragment : EmptyViewListFragment() {

    /**
     * Set by the member injector, and read by updateTimeStamp from onCreateView, so injection must
     * happen before the view is built.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    private lateinit var prepaidViewModel: PrepaidViewModel

    /**
     * Null until the first successful load; an empty or null result leaves the previous value in
     * place.
     */
    private var prepaidHistory: PrepaidHistory? = null
    private var adapter: PrepaidHistoryDetailAdapter? = null

    private lateinit var account: Account
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var lastUpdated: TextView
    private lateinit var historyHeaderText: TextView
    private lateinit var headerContainer: ViewGroup

    /**
     * Formats epoch milliseconds for the last-updated label.
     */
    private val DATE_TIME_FORMAT = UtilDate.getDefaultDateTimeInstance()

    private var displayServiceLocationInfo = false

    override fun getPageName(): String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the account comes from the intent; on recreation it comes from the
        // bundle written in onSaveInstanceState. The !! throws if the extra is missing.
        if (savedInstanceState == null) {
            activity?.intent?.let {
                account = it.getParcelableExtra<Account>("coop.nisc.android.core.Account")!!
            }
        } else {
            account = savedInstanceState.getParcelable<Account>("coop.nisc.android.core.Account")!!
        }

        // Always read from the intent, never from saved state, and false when the extra or
        // activity is absent.
        displayServiceLocationInfo = activity?.intent?.getBooleanExtra("displayServiceLocationInfo", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_prepaid_history, container, false)
        val headerLayout = inflater.inflate(R.layout.history_list_header, null)

        inflateCustomViewsWithHeader(view, headerLayout)
        setEmptyText(getString(R.string.bill_pay_text_empty_no_bills))

        headerContainer = headerLayout.findViewById(R.id.container)
        historyHeaderText = headerLayout.findViewById(R.id.history_header)
        historyHeaderText.text = getString(R.string.bill_pay_text_prepaid_bills)
        // Starts with the header text hidden, which also applies the bottom padding.
        showHeaderText(false)

        listView.addHeaderView(headerLayout)
        listView.divider = null

        val customerTextView = headerLayout.findViewById<TextView>(R.id.customer_name_number)
        val accountTextView = headerLayout.findViewById<TextView>(R.id.account_name_number)
        val addressTextView = headerLayout.findViewById<TextView>(R.id.address)
        swipeRefresh = view.findViewById(R.id.swipe_container)

        customerTextView.text = account.detail.custName

        if (displayServiceLocationInfo) {
            addressTextView.text = UtilAccount.buildAddress(account)
        } else {
            addressTextView.visibility = View.GONE
        }

        accountTextView.text = UtilAccount.buildAccountNumber(account)

        lastUpdated = view.findViewById(R.id.last_updated)

        // Must run before the next call, because it initializes the lateinit prepaidViewModel.
        setupObservers()

        prepaidViewModel.getPrepaidHistory(false, arrayListOf(account))
        // Shows the stored time, first storing the current server time if none exists yet.
        updateTimeStamp()

        // The spinner is cleared at once rather than when loading ends; progress is shown by the
        // onLoading callback instead.
        swipeRefresh.setOnRefreshListener {
            refresh()
            swipeRefresh.isRefreshing = false
            updateTimeStamp()
        }

        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Lets onCreate restore the account after recreation.
        outState.putParcelable("coop.nisc.android.core.Account", account)
    }

    override fun onListItemClick(l: ListView, view: View, position: Int, id: Long) {
        // Nothing to do
    }

    /**
     * Builds a fresh adapter on each call, falling back to an empty list when no history is held,
     * and only while attached to an activity.
     */
    fun bindList() {
        activity?.apply {
            val list = prepaidHistory?.details ?: emptyList()
            adapter = PrepaidHistoryDetailAdapter(this, list)
            setListAdapterWithHeader(adapter!!)
        }
    }

    fun setupObservers() {
        prepaidViewModel = ViewModelProviders.of(this).get(PrepaidViewModel::class.java)
        prepaidViewModel.livePrepaidHistory.observe(this, LoadableResourceObserver(
                onSuccess = { data: List<PrepaidHistory?>? ->

                    if (data != null && data.isNotEmpty()) {
                        // Only the first history in the result is used.
                        prepaidHistory = data[0]
                    }

                    // Sort the details newest first
                    if (prepaidHistory?.details?.size ?: 0 > 1) {
                        // Sorts the held list in place, so the stored history keeps the new order;
                        // lists of zero or one item are skipped.
                        prepaidHistory?.details?.sortByDescending { it.billDateTime }
                    }

                    bindList()
                    removeLoadingView()

                    if (prepaidHistory?.details?.isEmpty() != false) {
                        // The condition is true when details are null or empty, so a missing
                        // history also shows the empty state.
                        showEmpty()
                    } else {
                        showHeaderText(false)
                    }
                },
                onError = { e: Throwable? ->
                    showHeaderText(true)
                    setErrorWithHeader(getString(R.string.bill_pay_text_error_loading_prepaid_history))
                    removeLoadingView()
                    updateTimeStamp()
                    Logger.e(PrepaidHistoryFragment::class.java, e?.message ?: "", e)
                    if (e?.cause is DataProviderException) {
                        // NO_CONNECTION replaces the generic error text with a network message;
                        // any other result code keeps the generic text.
                        when ((e.cause as DataProviderException).resultCode) {
                            ResultCode.NO_CONNECTION -> setErrorWithHeader(getString(R.string.bill_pay_text_prepaid_history_network_error))
                        }
                    }
                },
                onLoading = { showLoadingView() }
        ))
    }

    private fun showEmpty() {
        showHeaderText(true)
        setNoDataWithHeader()
    }

    /**
     * A stored value of -1 means no time was saved yet. For example, on first launch the current
     * server time is written, so the label never formats the -1 default.
     */
    internal fun updateTimeStamp() {
        val providerPreferences = preferenceManager.providerPreferences
        if (providerPreferences.getLong("prepaidLastUpdated", -1L) == -1L) {
            addTimeStampToPreferences()
        }

        lastUpdated.text = getString(R.string.updated, DATE_TIME_FORMAT.format(providerPreferences.getLong("prepaidLastUpdated", -1L)))
    }

    /**
     * Requests with true and records the time right away, so the stored time marks the request
     * even if the load later fails.
     */
    fun refresh() {
        prepaidViewModel.getPrepaidHistory(true, arrayListOf(account))
        addTimeStampToPreferences()
    }

    fun addTimeStampToPreferences() {
        preferenceManager.providerPreferences.edit().putLong("prepaidLastUpdated", UtilDate.getServerTimeInMillis()).apply()
    }

    /**
     * A visible header text drops the bottom padding; a hidden one adds the prepaid_header_bottom
     * padding, but only while a context is available.
     */
    fun showHeaderText(showText: Boolean) {
        if (showText) {
            historyHeaderText.visibility = View.VISIBLE
            headerContainer.setPadding(0, 0, 0, 0)
        } else {
            historyHeaderText.visibility = View.GONE
            context?.apply { headerContainer.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.prepaid_header_bottom)) }
        }
    }

}
