/*
 * Lets the user pick meters for each account before continuing. It reads an AccountServiceMap from
 * the host activity's intent, asks PowerUsageViewModel to load the account-to-meters map, and
 * binds that map as one list with a header per account. Tapping a row toggles its checkbox and
 * adds or removes that meter number in selectedMeters, which the view model can also replace
 * wholesale. Continue passes the selection to the host through MultiMeterListener only when every
 * account with meters has at least one pick, and a view-model skip signal passes it on at once
 * with autoSelected true.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.commonsware.cwac.merge.MergeAdapter
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import coop.nisc.android.core.ui.adapter.MultiMeterSelectAdapter
import coop.nisc.android.core.ui.adapter.MultiMeterSelectAdapter.MeterAndCheckedStatus
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.viewmodel.PowerUsageViewModel
import javax.inject.Inject

class MultiMeterSelectionFragment : BaseListFragment() {

    @Inject
    lateinit var intervalReadingProvider: DefaultDatabaseIntervalReadingProvider

    /**
     * Scoped to this fragment, so the same instance is returned on every access while the fragment
     * lives.
     */
    private val powerUsageViewModel: PowerUsageViewModel by lazy {
        ViewModelProvider(this).get(PowerUsageViewModel::class.java)
    }

    /**
     * Replaced on each liveMeterToAccountMap emission; until then it is empty, so isValidSelection
     * returns true and Continue is accepted with whatever is selected.
     */
    private var metersToAccountMap: HashMap<Account, ArrayList<MeterAndCheckedStatus>> = HashMap()
    /**
     * Holds meter numbers; its contents are what saveClicked hands to the host.
     */
    private var selectedMeters = ArrayList<String>()

    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button

    /**
     * Set in onAttach; the button and observer callbacks that call it rely on that having happened
     * first.
     */
    private lateinit var multiMeterListener: MultiMeterListener

    override fun getPageName(): String? = null

    private var accounts: ArrayList<Account>? = null

    interface MultiMeterListener {
        fun saveClicked(selectedMeters: ArrayList<String>, autoSelected: Boolean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.multi_select_list, container, false)
        continueButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(R.id.cancel_button)

        // Falls back to an empty AccountServiceMap when there is no activity, intent or extra
        // under that key.
        val serviceMap: AccountServiceMap =
            activity?.intent?.getParcelableExtra("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap()

        // Loading starts before the observers are registered; LiveData hands its latest value to
        // an observer when it starts observing, so a result posted in between still reaches the
        // list.
        powerUsageViewModel.startLoadingMetersToAccountMap(serviceMap)

        setupListeneners()
        setupObservers()

        return view
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, rather than later on a button tap.
            multiMeterListener = activity as MultiMeterListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$activity must implement MultiMeterSelectionFragment.MultiMeterListener"
            )
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // Rows with no copy_checkbox view do nothing when tapped.
        val checkBox: CustomCheckBox? = v.findViewById(R.id.copy_checkbox)
        checkBox?.let {
            it.toggle()

            // The state after toggle decides the action: now checked adds the number, now
            // unchecked removes it. Position spans the whole merged list, and the safe cast skips
            // items that are not MeterAndCheckedStatus.
            if (it.isChecked) {
                (listAdapter?.getItem(position) as? MeterAndCheckedStatus)?.meterNumber?.let { meterNumber ->
                    selectedMeters.add(meterNumber)
                }
            } else {
                (listAdapter?.getItem(position) as? MeterAndCheckedStatus)?.meterNumber?.let { meterNumber ->
                    selectedMeters.remove(meterNumber)
                }
            }
        }
    }

    private fun bindList(accountMeterMap: HashMap<Account, java.util.ArrayList<MeterAndCheckedStatus>>) {
        context?.let {
            val adapter = MergeAdapter()

            // HashMap gives no set iteration order, so the order of account sections is not fixed.
            for (account in accountMeterMap.entries) {
                val meters = account.value
                val headerView = createHeaderView(account.key)

                // Accounts whose meter list is null or empty get neither a header nor rows.
                if (meters?.isNotEmpty() == true) {
                    adapter.addView(headerView)
                    adapter.addAdapter(MultiMeterSelectAdapter(it, meters, true))
                }
            }

            adapter.notifyDataSetChanged()
            listAdapter = adapter
        }
    }

    private fun setupListeneners() {
        continueButton.setOnClickListener {
            // Example: map {A: [m1, m2], B: [m3]} with selection [m1] fails because B has none
            // selected, so the error message shows instead of saving.
            var isValidSelection = isValidSelection(selectedMeters, metersToAccountMap)
            if (isValidSelection) {
                multiMeterListener.saveClicked(selectedMeters, false)
            } else {
                showMessageView(null, getString(R.string.manage_notifications_power_usage_meter_error), false)
            }
        }

        cancelButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setupObservers() {
        powerUsageViewModel.liveLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                showLoadingView()
            } else {
                removeLoadingView()
            }
        })

        powerUsageViewModel.liveError.observe(viewLifecycleOwner, Observer {
            it?.let { resID ->
                showGenericErrorDialog(getString(resID))
            }
        })

        // Overwrites any taps made so far with the list the view model supplies.
        powerUsageViewModel.liveSelectedMeters.observe(viewLifecycleOwner, Observer { selectedMeterNums ->
            this.selectedMeters = selectedMeterNums
        })

        powerUsageViewModel.liveShouldSkipScreen.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                // autoSelected true tells the host the selection came from the view model, not
                // from Continue.
                multiMeterListener.saveClicked(selectedMeters, true)
            }
        })

        powerUsageViewModel.liveMeterToAccountMap.observe(viewLifecycleOwner, Observer { metersToAccountMap ->
            this.metersToAccountMap = metersToAccountMap

            // Each emission rebuilds the whole adapter; a null value throws here.
            bindList(metersToAccountMap!!)
        })
    }

    /**
     * True only when each account with meters has at least one meter whose number is in
     * selectedMeters. An empty map gives true; an account with an empty meter list is skipped.
     */
    private fun isValidSelection(
        selectedMeters: ArrayList<String>,
        meterToAccountMap: HashMap<Account, ArrayList<MeterAndCheckedStatus>>
    ): Boolean {
        for ((_, meters) in meterToAccountMap) {
            var foundMeter = false
            for (meter in meters) {
                if (selectedMeters.contains(meter.meterNumber)) {
                    foundMeter = true
                }
            }

            // Checked after scanning all meters of one account; one missing account is enough to
            // reject the whole selection.
            if (!foundMeter && meters.isNotEmpty()) {
                return false
            }
        }

        return true
    }

    private fun createHeaderView(account: Account): View {
        val view: View = View.inflate(activity, R.layout.account_header, null)
        val primaryServiceAddressTextView = view.findViewById(
            R.id.header_customer_name
        ) as TextView
        // Header text is the account number and primary service address formatted into the header
        // string resource.
        primaryServiceAddressTextView.text = context?.getString(
            R.string.manage_notifications_power_usage_meter_header,
            account.summary.id.acctNbr.toString(),
            UtilAccount.getPrimaryServiceAddressForAccount(account)
        )
        return view
    }

    private fun showError(errorResId: Int) {
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(errorResId),
            true,
            "MultiMeterSelectionFragment"
        )
    }

}
